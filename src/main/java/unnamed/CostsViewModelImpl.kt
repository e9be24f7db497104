package unnamed

/** The basket cost view model under the name the basket uses. */
typealias CostsViewModelImpl = CostBreakdownViewModel
