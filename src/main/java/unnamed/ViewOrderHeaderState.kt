package unnamed

import androidx.annotation.StringRes
import com.compass_canada.boost.R

/** Checkout's "view order" row: whether the station cards below it are shown, and its label. */
data class ViewOrderHeaderState(
    val isExpanded: Boolean,
    @StringRes val labelRes: Int = if (isExpanded) R.string.label_collapse else R.string.label_expand
)
