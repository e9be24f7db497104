package unnamed

/** A station section header under the name order details uses. */
typealias StationCardHeaderViewState = StationTopperViewState
