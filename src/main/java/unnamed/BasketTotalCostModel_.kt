package unnamed

/** The total row under the name checkout uses (one class). */
typealias BasketTotalCostModel_ = TotalCostModel
