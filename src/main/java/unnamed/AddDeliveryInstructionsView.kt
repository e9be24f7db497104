package unnamed

/** The delivery instructions screen; it finishes once the instructions are saved. */
interface AddDeliveryInstructionsView {
    fun setEnterButtonEnabled(isEnabled: Boolean)
    fun showExitConfirmation()
    fun finish()
}
