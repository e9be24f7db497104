package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.MealSwipeRequest

/**
 * Checkout's presenter (the checkout screen names it CheckoutFragmentPresenter). The screen's
 * names for its calls are joined to the presenter's: a changed cart reloads checkout, loaded or
 * failed cards refresh the wallet and payment state, a changed payment method re-prices the cart.
 */
interface CheckoutPresenter : LifecycleObserver {

    fun loadCheckout()

    fun checkout(selected: List<PaymentItemModel>)

    fun onGooglePayCancelled()

    fun getMealSwipeRequests(): MutableLiveData<MealSwipeRequest>

    fun switchToNativeMobilePayment()

    fun applyPaymentMethod(tenderId: String?, cardType: String?, isMealPlan: Boolean)

    fun updateTotal(totalItemPrice: String)

    fun refreshWalletState()

    fun onGooglePaySuccess(paymentData: PaymentData)

    fun onGooglePayError(status: Status)

    fun placeOrder(selected: List<PaymentItemModel>) = checkout(selected)

    fun onGooglePayResult(paymentData: PaymentData) = onGooglePaySuccess(paymentData)

    fun onGooglePayCanceled() = onGooglePayCancelled()

    /**
     * The selected payment changed (null digits and type: none). A meal plan tender comes with its
     * id and the MEAL PLAN card type; a card with its last four digits and card type.
     */
    fun onPaymentMethodChanged(last4Digits: String?, cardType: String?, isFreedomCard: Boolean) =
        applyPaymentMethod(last4Digits, cardType, cardType == null || cardType == PaymentCardsLoader.MEAL_PLAN)

    fun onTotalItemPriceChanged(totalItemPrice: String) = updateTotal(totalItemPrice)

    fun onPaymentItemsLoaded() = refreshWalletState()

    fun onPaymentCardsLoadFailed() = refreshWalletState()

    fun onCartChanged() = loadCheckout()
}
