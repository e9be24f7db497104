package unnamed

import androidx.annotation.StringRes

/**
 * One cost row (subtotal, taxes, discount, promo, a fee, meal value): its label (a string
 * resource, or text when [label] is set), the formatted [amount], and how the row is drawn.
 * [idK] keeps rows apart when two have the same text.
 */
data class CostViewState(
    @StringRes val labelRes: Int = 0,
    val label: String = "",
    val amount: String = "",
    val cost: Double = 0.0,
    val costText: String = "",
    val highlighted: Boolean = false,
    val showTop: Boolean = false,
    val showBottom: Boolean = false,
    val bottomMarginDp: Float = 0f,
    val idK: String = ""
) {
    val id: String get() = idK.ifEmpty { text() }

    /** The row as text: label resource or label, then the amount. */
    fun text(): String = "${if (label.isNotEmpty()) label else labelRes.toString()} ${amount.ifEmpty { costText }}"
}
