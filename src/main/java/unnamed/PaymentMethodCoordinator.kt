package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order

/**
 * Order details' payment line: how the order was paid (meal plan, wallet or card ending in …), or
 * "N/A" when nothing was charged.
 */
class PaymentMethodCoordinator(private val activity: ActivityHolder) {

    private val state = MutableLiveData<PaymentMethodViewState>()

    val viewState: LiveData<PaymentMethodViewState>
        get() = state

    fun setupPaymentAmount(amount: Double, order: Order) {
        val payment = order.payment
        val text = when {
            amount <= 0.0 -> activity.getString(R.string.str_na)
            order.mealPlan != null -> order.mealPlan.name ?: activity.getString(R.string.mealplan)
            payment?.digitalWallet != null -> payment.digitalWallet
            payment?.creditCard != null -> activity.getString(R.string.card_ending, payment.creditCard.last4)
            else -> activity.getString(R.string.str_na)
        }
        state.value = PaymentMethodViewState(text, false)
    }
}
