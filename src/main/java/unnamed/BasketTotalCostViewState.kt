package unnamed

/** The total row under the name checkout uses. */
typealias BasketTotalCostViewState = TotalCostViewState
