package unnamed

/** Whether the home has nothing to order from for the selected service. */
data class EmptyViewState(val isEmpty: Boolean, val message: String = "")
