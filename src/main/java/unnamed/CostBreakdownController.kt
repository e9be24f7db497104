package unnamed

/** Shows cost rows (also named BasketCostView, EquivalencyCostView's rows, BasketCostViewStateHandler). */
interface CostBreakdownController {
    fun handleCostViewState(viewStates: List<CostViewState>)
}
