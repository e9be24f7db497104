package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** The basket's meal card: its texts, icons, text colour and tap. */
data class MealEquivalencyCardState(
    val primaryInfo: String,
    val secondaryInfo: String? = null,
    val tertiaryInfo: String? = null,
    @DrawableRes val startIconRes: Int? = null,
    @DrawableRes val endIconRes: Int? = null,
    @ColorRes val textColorRes: Int,
    val shouldShowChevronIcon: Boolean = false,
    val action: (() -> Unit)? = null
)
