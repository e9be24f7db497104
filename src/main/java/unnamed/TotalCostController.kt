package unnamed

/** Shows the total row. */
interface TotalCostController {
    fun handleTotalCostViewState(viewStates: TotalCostViewState)
}
