package unnamed

/** The disclaimer footer of a list (e.g. the calorie disclaimer under a menu); [text] is shown as is. */
data class DisclaimerViewState(val text: CharSequence)
