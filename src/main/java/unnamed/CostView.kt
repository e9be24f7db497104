package unnamed

/** Shows order details' cost rows and total. */
interface CostView : TotalCostController {
    fun handleCostViewState(viewStates: List<CostViewState>)
}
