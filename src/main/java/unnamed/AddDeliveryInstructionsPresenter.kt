/*
 * Toggles the enter button and saves the screen's delivery instructions.
 */
package unnamed

interface AddDeliveryInstructionsPresenter {
    fun updateButtonState(enabled: Boolean)
    fun saveDeliveryInstructions(instructions: String)
}
