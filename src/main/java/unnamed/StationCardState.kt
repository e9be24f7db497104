package unnamed

/** A station section under the name the basket controller uses. */
typealias StationCardState = StationCardViewState
