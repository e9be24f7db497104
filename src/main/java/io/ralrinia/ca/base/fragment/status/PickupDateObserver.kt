/*
 * Observes a boolean signal and sets the pickup field of the order details to the requested date,
 * with or without an order-date suffix, looking strings up through the fragment.
 */
package io.ralrinia.ca.base.fragment.status

import androidx.lifecycle.Observer
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.views.OrderStatusDetails

class PickupDateObserver<T>(
    private val order: Order,
    private val details: OrderStatusDetails,
    cart: ShoppingCart,
    private val fragment: OrderStatusFragment,
    curOrder: ShoppingCart
) : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        // True gives the delivery-today label followed by the formatted requested date. False adds
        // " - " and formatOrderDateOf(order) after them, so a true signal yields the shorter text.
        if (it) details.setOrderDetailsPickupDate(
            "${fragment.getString(R.string.deliverytoday)} ${fragment.formatDateOf(
                order.requestedDate)}"
        )
        else
            details.setOrderDetailsPickupDate(
                "${fragment.getString(R.string.deliverytoday)} ${fragment.formatDateOf(
                    order.requestedDate
                )} - ${fragment.formatOrderDateOf(order)}"
            )
    }

}
