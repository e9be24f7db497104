package unnamed

/** A station section (header and item rows) under the name the basket presenter uses. */
typealias StationSection = StationCardViewState
