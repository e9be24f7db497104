package unnamed

import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.reactivex.Observable

interface OrdersFetcher {
    /** The signed-in user's active orders at the location. */
    fun fetchActiveOrders(locationId: String): Observable<List<Order>>

    /** All the signed-in user's orders (active and past). */
    fun fetchOrders(): Observable<List<Order>>
}
