/*
 * Declares what the checkout presenter may ask of the screen: opening selectors, showing the cart
 * and its totals, and managing the payment state and the place-order button. The default methods
 * carry the presenter's names and forward to the screen's own methods, so an implementer writes
 * only the abstract ones. Because it is a LifecycleOwner, observers can be tied to the screen's
 * lifecycle.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * The checkout screen (also named CheckoutFragmentView). The presenter's names for the screen's
 * calls (loading, place order, totals, wallet) are joined to the screen's own.
 */
interface CheckoutView : LifecycleOwner {

    fun openAddDeliveryInstructions()
    fun openAddContactNumber()
    /**
     * Receives the location names the user chooses from.
     */
    fun openDeliveryLocationSelection(deliveryLocations: List<String>)
    fun openPaymentSelector()
    /**
     * isFutureOrder tells the selector whether the slots are for a later order.
     */
    fun openTimeSlotSelection(isFutureOrder: Boolean, timeSlots: List<Timeslot>)
    fun resetPaymentMethod()
    fun updatePaymentMethodSelection(isFreedomCardSelected: Boolean)
    /**
     * May receive null, since showPaymentCards forwards its argument unchanged.
     */
    fun onMealPlanWithPaymentCardLoaded(mealPlanWithPaymentCard: MealPlanWithPaymentCard?)
    fun showProcessingOrder()
    fun hideProcessingOrder()
    fun onCartUpdated(shoppingCart: ShoppingCart)
    fun showError(errorMetaData: ErrorMetaData)
    fun forwardToActivity()
    fun updateTotalItems(itemQuantity: String, totalItemPrice: String)
    fun addGooglePayMethod(googlePayModel: GooglePayModel)
    fun showGooglePaySelected()
    fun disablePlaceOrderClick()
    fun enablePlaceOrderClick()
    /**
     * Sets both the enabled state and the title in one call, unlike the enable and disable pair.
     */
    fun updatePlaceOrderButton(enable: Boolean, buttonTitle: String)
    fun onOrderPlaced(options: Order)

    fun showPaymentCards(mealPlanWithPaymentCard: MealPlanWithPaymentCard?) = onMealPlanWithPaymentCardLoaded(mealPlanWithPaymentCard)
    fun showLoading() = showProcessingOrder()
    fun hideLoading() = hideProcessingOrder()
    fun enablePlaceOrder() = enablePlaceOrderClick()
    fun disablePlaceOrder() = disablePlaceOrderClick()
    fun updateTotals(itemQuantity: String, totalItemPrice: String) = updateTotalItems(itemQuantity, totalItemPrice)
    /**
     * Passing a GooglePayItem where a GooglePayModel is expected compiles only because the item is
     * usable as that model type.
     */
    fun addGooglePayOption(googlePayItem: GooglePayItem) = addGooglePayMethod(googlePayItem)
    fun selectGooglePay() = showGooglePaySelected()

    /**
     * No usable payment method: the payment row shows none and place order stays off; nothing is
     * re-priced, so the processing overlay ends here.
     */
    fun showNoPaymentMethods() {
        resetPaymentMethod()
        hideProcessingOrder()
    }

    /**
     * The message comes from the app's resources through MainApplication rather than from the
     * screen's Context, and it is shown through showError like any other error.
     */
    fun showNoConnection() = showError(
        ErrorMetaData(message = MainApplication.getInstance().getString(R.string.error_message_internet_connection))
    )
}
