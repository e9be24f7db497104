package unnamed

/** Keeps the delivery instructions (150 characters at most) in the session and closes the screen. */
class AddDeliveryInstructionsPresenterImpl(
    private val view: AddDeliveryInstructionsView,
    private val session: CartSession
) : AddDeliveryInstructionsPresenter {

    override fun updateButtonState(enabled: Boolean) {
        view.setEnterButtonEnabled(enabled)
    }

    override fun saveDeliveryInstructions(instructions: String) {
        session.usersDeliveryInstructions = instructions.take(MAX_LENGTH)
        view.finish()
    }

    companion object {
        const val MAX_LENGTH = 150
    }
}
