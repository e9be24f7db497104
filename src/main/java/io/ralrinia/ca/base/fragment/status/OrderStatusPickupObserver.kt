/*
 * Observes a boolean signal and writes pickup and delivery times into the order details view,
 * looking strings up through the activity. On true, a delivered order shows both times and an
 * out-for-delivery order shows its pickup time. On false, the delivered line is cleared and the
 * fragment's delivered-time view is hidden.
 */
package io.ralrinia.ca.base.fragment.status

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.views.OrderStatusDetails
import unnamed.ViewVisibility as ViewUtils

class OrderStatusPickupObserver<T>(
    private val order: Order,
    private val details: OrderStatusDetails,
    cart: Bundle,
    private val activity: Activity,
    private val fragment: OrderStatusFragment
) : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        if (it) {
            // The delivered and out-for-delivery flags come from the fragment's current order,
            // while the times come from the order passed in, so the branch chosen follows the
            // fragment's order.
            if (fragment.getOrder()?.`is`?.orderIsDelivered == true) {
                var detailString = ""
                // With only a pickup time, the result is the picked-up line ending in a newline;
                // with only a delivery time, it is just the delivered line.
                if (order.date.pickup != null) {
                    detailString = activity.getString(
                        R.string.picked_up_at,
                        fragment.formatDateOf(order.date.pickup)
                    ) + "\n"
                }
                if (order.date.delivered != null) {
                    detailString = detailString + activity.getString(
                        R.string.delivered_at,
                        fragment.formatDateOf(order.date.delivered)
                    )
                }
                details.setOrderDetailsPickupDate("")
                ViewUtils.hide(fragment.timeStatusTextView)
                details.setOrderDetailsDeliveredDate(detailString)
            } else if (fragment.getOrder()?.`is`?.orderIsOutForDelivery == true) {
                details.setOrderDetailsDeliveredDate(activity.getString(R.string.picked_up_at,
                    fragment.formatDateOf(order.date.pickup)))
            }
        } else {
            // A false signal clears the delivered text without touching the pickup field.
            details.setOrderDetailsDeliveredDate("")
            ViewUtils.hide(fragment.deliveredTimeStatusTextView)
        }
    }
}
