package unnamed

/** The cost row under the name checkout uses (one class). */
typealias BasketCostModel_ = CostRowModel
