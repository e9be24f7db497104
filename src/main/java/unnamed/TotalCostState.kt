package unnamed

/** The total row under the name the basket controller uses. */
typealias TotalCostState = TotalCostViewState
