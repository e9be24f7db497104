/*
 * Contract for a view that shows active order cards and reports which one is selected.
 */
package unnamed

interface ActiveOrderView {
    fun handleActiveOrderViewStates(viewStates: List<ActiveOrderViewState>)
    fun setOnOrderSelectedListener(listener: (ActiveOrderViewState) -> Unit)
}
