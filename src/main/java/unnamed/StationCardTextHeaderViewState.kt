package unnamed

/** The checkout controller name of the station section title row. */
typealias StationCardTextHeaderViewState = HeaderViewState
