package unnamed

import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * The order status screen's actions on top of the order details'.
 */
interface OrderStatusPresenter : OrderDetailsPresenter {

    /**
     * Shows the order's status with the brand's settings (stored first, then fetched); [forceHide]
     * hides the status steps even with the kitchen display on.
     */
    fun updateOrder(cart: ShoppingCart?, order: Order?, brandId: String, forceHide: Boolean)
}
