/*
 * Loads the signed-in user's orders by reading the user id from CacheManager's cached user,
 * requesting that user's orders with the given filters, and emitting the order list. The list is
 * empty when the answer has none.
 */
package unnamed

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.reactivex.Observable

/** The signed-in user's orders from the backend. */
class ApiOrdersSource(private val apiClient: ApiClient) {

    fun getOrders(active: Boolean?, locationId: String?): Observable<List<Order>> {
        // With no cached user or no id, the stream fails on subscription and no request is sent.
        val userId = CacheManager.getInstance(MainApplication.getInstance()).user?.id
            ?: return Observable.error(IllegalStateException("no signed-in user"))
        return apiClient.privateApiCall.getUserOrders(userId, active, locationId)
            .map { it.orders.orEmpty() }
    }
}
