package unnamed

import androidx.annotation.DrawableRes

/**
 * A toolbar button: its icon (none: no icon), its spoken description, whether it shows, and
 * what a tap does.
 */
data class ToolbarButtonState(
    @DrawableRes val icon: Int? = null,
    val description: Description = Description(null),
    val isVisible: Boolean = true,
    val action: () -> Unit = {}
) {
    data class Description(val value: CharSequence?)
}
