/*
 * Sets checkout's service row state and one listener for each tappable part.
 */
package unnamed

/** Checkout's service row and its taps. */
interface PickUpViewStateHandler {
    /**
     * Each listener is called with the state of the row that was tapped.
     */
    fun handleMobileServiceViewState(viewState: PickUpViewState)
    fun setOnPickUpTimeSelectedListener(listener: (PickUpViewState) -> Unit)
    fun setOnContactViewSelectedListener(listener: (PickUpViewState) -> Unit)
    fun setOnDeliveryLocationSelectedListener(listener: (PickUpViewState) -> Unit)
    fun setOnDeliveryInstructionsSelectedListener(listener: (PickUpViewState) -> Unit)
}
