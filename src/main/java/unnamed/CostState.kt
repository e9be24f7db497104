package unnamed

/** A cost row under the name the basket and equivalency controllers use. */
typealias CostState = CostViewState
