/*
 * Observes a boolean signal and uses it to fill or clear the delivered-date line of the order
 * details view for the order given at construction. On true, a delivered order shows its pickup
 * and delivery times and an out-for-delivery order shows only its pickup time. On false, the line
 * is cleared and the fragment's delivered-time view is hidden. Strings are looked up through the
 * fragment, and dates are formatted with its formatDateOf.
 */
package io.ralrinia.ca.base.fragment.status

import androidx.lifecycle.Observer
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.views.OrderStatusDetails
import unnamed.ViewVisibility as ViewUtils

class OrderStatusDeliveryObserver<T>(
    private val order: Order,
    private val details: OrderStatusDetails,
    cart: ShoppingCart?,
    private val fragment: OrderStatusFragment,
    shoppingCart: ShoppingCart
) : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        // A null status object counts as neither delivered nor out for delivery, so a true signal
        // then leaves the view unchanged.
        if (it){
             if(order.`is`?.orderIsDelivered==true) {
                var detailString = ""
                // Each time is added only if present: with both, the text is the picked-up line, a
                // newline, then the delivered line; with neither, it stays empty.
                if (order.date.pickup != null) {
                    detailString =
                        fragment.getString(R.string.picked_up_at, fragment.formatDateOf(order.date.pickup)) + "\n"
                }
                if (order.date.delivered != null) {
                    detailString =
                        detailString + fragment.getString(
                            R.string.delivered_at,
                            fragment.formatDateOf(order.date.delivered)
                        )
                }
                // The pickup field is blanked and the time status view hidden, so that both times
                // appear only in the delivered line.
                details.setOrderDetailsPickupDate("")
                ViewUtils.hide(fragment.timeStatusTextView)
                details.setOrderDetailsDeliveredDate(detailString)
            } else if(order.`is`?.orderIsOutForDelivery==true){
                details.setOrderDetailsDeliveredDate(fragment.getString(R.string.picked_up_at,fragment.formatDateOf(order.date.pickup)))
            }
        }else {
            details.setOrderDetailsDeliveredDate("")
            ViewUtils.hide(fragment.deliveredTimeStatusTextView)
        }
    }
}
