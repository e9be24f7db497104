package unnamed

/** The meal equivalency list's cost rows and footer. */
interface EquivalencyCostView : CostBreakdownController {
    fun handleListFooterViewState(viewState: ListFooterViewState)
}
