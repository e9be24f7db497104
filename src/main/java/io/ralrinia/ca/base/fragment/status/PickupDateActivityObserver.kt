/*
 * Observes a boolean signal and writes the requested-date line into the pickup field of the order
 * details, looking the label up through the activity.
 */
package io.ralrinia.ca.base.fragment.status

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.views.OrderStatusDetails

class PickupDateActivityObserver<T>(
    private val order: Order,
    private val details: OrderStatusDetails,
    cart: Bundle,
    private val activity: Activity,
    private val fragment: OrderStatusFragment
) : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        // On true, the text is the delivery-today label, a space and the formatted requested date;
        // on false, it is the same text followed by " - " and the fragment's formatOrderDateOf for
        // the whole order.
        if (it) details.setOrderDetailsPickupDate(
            "${activity.getString(R.string.deliverytoday)} ${fragment.formatDateOf(order.requestedDate)}"
        )
        else
            details.setOrderDetailsPickupDate("${activity.getString(R.string.deliverytoday)} ${fragment.formatDateOf(
                    order.requestedDate
                )} - ${fragment.formatOrderDateOf(order)}")
    }
}
