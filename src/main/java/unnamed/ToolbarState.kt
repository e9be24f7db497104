package unnamed

/**
 * An order details toolbar: its title, whether it shows, its up (navigation) button and what a
 * tap on that button does.
 */
data class ToolbarState(
    val titleText: String,
    val isVisible: Boolean,
    val upNavigationButtonState: UpNavigationButtonState,
    val onUpClick: () -> Unit
) {

    /** A tap on the up button. */
    fun onNavigationClick() = onUpClick()

    /** The same toolbar as the title state PatronMaterialToolbar draws. */
    fun toTitleState(): ToolbarTitleState = ToolbarTitleState(
        titleText,
        ToolbarButtonState(
            icon = upNavigationButtonState.iconResId,
            description = ToolbarButtonState.Description(upNavigationButtonState.accessibilityState.stringLabelResId),
            isVisible = isVisible,
            action = onUpClick
        )
    )
}

/** The toolbar's up button: its icon and what it is called for accessibility. */
data class UpNavigationButtonState(
    val iconResId: Int,
    val accessibilityState: AccessibilitySettings
)

/** What a control is called for accessibility (the text, already resolved). */
data class AccessibilitySettings(
    val stringLabelResId: String
)
