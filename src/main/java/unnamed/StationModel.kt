package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * An order and its cart as order details loads them: fetchOrderById loads the order, then its
 * cart (with the order attached). The cart is also the cart state and cost breakdown that the
 * cost presenters read.
 */
interface StationModel : CartModel, CostBreakdownModel {

    val orderLiveData: LiveData<Resource<Order>>

    val cartLiveData: LiveData<Resource<ShoppingCart>>

    fun order(): LiveData<Resource<Order>> = orderLiveData

    fun shoppingCart(): LiveData<Resource<ShoppingCart>> = cartLiveData

    fun fetchOrderById(orderId: String)
}

/** The order model under the names order details' presenters use: one interface. */
typealias OrderModel = StationModel
typealias OrderDetailsModel = StationModel
