package unnamed

import androidx.annotation.DrawableRes
import com.compass_canada.boost.R

/**
 * The basket's promo card: the applied code and its discount, or the prompt to add one.
 */
data class PromoCodeState(
    val code: String? = null,
    val discount: String = "",
    @DrawableRes val backgroundRes: Int = R.drawable.background_rounded_corners
) {
    val isApplied: Boolean get() = !code.isNullOrEmpty()
}
