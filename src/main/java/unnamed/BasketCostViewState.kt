package unnamed

/** A cost row under the name checkout uses. */
typealias BasketCostViewState = CostViewState
