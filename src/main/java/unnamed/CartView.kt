package unnamed

/** The basket screen under the name the station cards presenter uses. */
typealias CartView = CartScreenCallbacks
