package unnamed

import androidx.annotation.DrawableRes

/**
 * The payment method row: what pays (e.g. "VISA •••• 1234", a meal plan, or "None") and whether a
 * method is chosen.
 */
data class PaymentMethodViewState(
    val text: String,
    val isPaymentSelected: Boolean,
    @DrawableRes val iconRes: Int = 0,
    val isFreedomCard: Boolean = false
)
