package unnamed

/** A list that can show a disclaimer footer. */
interface DisclaimerView {
    fun setDisclaimerViewState(state: DisclaimerViewState)
}
