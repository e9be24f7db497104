package unnamed

/** A toolbar's title and its navigation button. */
data class ToolbarTitleState(
    val title: CharSequence,
    val navigationState: ToolbarButtonState
)
