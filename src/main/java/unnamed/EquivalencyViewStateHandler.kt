package unnamed

/** The meal equivalency list: eligible items with their title row, cost rows and the footer. */
interface EquivalencyViewStateHandler : CostBreakdownController {

    fun handleListTopperViewState(viewState: ListTopperViewState)

    fun handleOrderItemViewStates(viewStates: List<OrderItem.State>)

    fun handleListFooterViewState(viewState: ListFooterViewState)
}
