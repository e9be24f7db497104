package unnamed

/** The basket's text resolver for its station cards (one class, see ContextStringResolver). */
typealias StationStateHandler = ContextStringResolver
