package unnamed

/** The basket list total row. */
typealias BasketTotalView = TotalCostController
