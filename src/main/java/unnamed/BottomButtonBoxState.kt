package unnamed

/** The bottom box: the remaining subtotal's label and amount, and the apply button. */
data class BottomButtonBoxState(
    val remainingTotal: String,
    val remainingTotalItemPrice: String,
    val buttonState: ButtonState
) {
    data class ButtonState(val enabled: Boolean, val text: String)
}
