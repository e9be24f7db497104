package unnamed

/** The basket list cost rows. */
typealias BasketCostView = CostBreakdownController
