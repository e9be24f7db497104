/*
 * Builds the checkout payment row's state from a chosen method and remembers the last one built.
 * That lets the selection state reuse it with only isFreedomCard changed.
 */
package unnamed

import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication

/**
 * Checkout's payment method row: a card shows its type and last four digits, a meal plan tender
 * its name; tapping the row opens the payment methods.
 */
class PaymentMethodModelImpl(
    clickHandler: PaymentMethodClickHandler,
    private val view: CheckoutView
) : PaymentMethodModel {

    private var current: PaymentMethodViewState? = null

    init {
        clickHandler.setOnPaymentMethodClickListener { view.openPaymentSelector() }
    }

    override fun createViewState(last4Digits: String, cardType: String, isFreedomCard: Boolean): PaymentMethodViewState {
        val app = MainApplication.getInstance()
        val text = when (cardType) {
            // For a meal plan, the first argument carries the tender id. tenderName maps it to a
            // name only once PaymentCardsLoader.loadCards has seen that tender; otherwise the
            // generic meal plan label shows.
            PaymentCardsLoader.MEAL_PLAN -> PaymentCardsLoader.tenderName(last4Digits) ?: app.getString(R.string.label_meal_plan)
            GooglePayModel.PAYMENT_TYPE, app.getString(R.string.bt_descriptor_google_pay) -> cardType
            else -> "$cardType ${app.getString(R.string.card_last_digits, last4Digits.takeLast(4))}"
        }
        return PaymentMethodViewState(text, true, isFreedomCard = isFreedomCard).also { current = it }
    }

    /**
     * Before any createViewState call, this falls back to the none string with nothing selected.
     */
    override fun createSelectionViewState(isFreedomCardSelected: Boolean): PaymentMethodViewState =
        (current ?: PaymentMethodViewState(MainApplication.getInstance().getString(R.string.none), false))
            .copy(isFreedomCard = isFreedomCardSelected)
}
