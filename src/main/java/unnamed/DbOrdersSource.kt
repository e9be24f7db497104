package unnamed

import io.ralrinia.compasswidget.responses.dh2.OrderShoppingCart
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order

/**
 * Orders saved in the app database. Saving an order that is already there keeps the cart and
 * brand saved with it and replaces only the order. Calls block.
 */
class DbOrdersSource(private val orderDao: OrderDao) {

    fun save(orders: List<Order>) {
        orders.forEach { order ->
            val id = order.id ?: return@forEach
            val row = orderDao.getOrder(id) ?: OrderShoppingCart().apply { orderId = id }
            row.order = order
            orderDao.insert(row)
        }
    }

    /** The saved orders of a location that are not delivered yet. */
    fun getActiveOrders(locationId: String): List<Order> =
        orderDao.getOrders(locationId)
            .mapNotNull { it.order }
            .filter { it.`is`?.orderIsDelivered != true }
}
