package unnamed

/** The cost rows mapper under the name the basket cost presenter uses (one object). */
typealias CostBreakdownMapper = CostViewStateMapper
