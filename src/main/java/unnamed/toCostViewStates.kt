package unnamed

/** The cost rows of a breakdown (see CostViewStateMapper). */
fun CostBreakdownModel.Breakdown?.toCostViewStates(): List<CostViewState> = CostViewStateMapper.map(this)
