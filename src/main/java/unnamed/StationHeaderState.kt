package unnamed

/** The basket controller name of the station section title row. */
typealias StationHeaderState = HeaderViewState
