package unnamed

/** The basket screen state handler under the name the station cards presenter uses. */
typealias ViewStateHandler = StateHandler<BasketState>
