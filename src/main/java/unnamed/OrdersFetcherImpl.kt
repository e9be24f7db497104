package unnamed

import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.reactivex.Observable

/**
 * Orders from the backend, saved to the database as they come; when the backend can't be
 * reached, the saved active orders of the location.
 */
class OrdersFetcherImpl(
    private val apiSource: ApiOrdersSource,
    private val dbSource: DbOrdersSource,
    private val cacheSource: CacheSource
) : OrdersFetcher {

    override fun fetchActiveOrders(locationId: String): Observable<List<Order>> =
        apiSource.getOrders(true, locationId)
            .doOnNext { dbSource.save(it) }
            .onErrorResumeNext { error: Throwable ->
                if (error is java.io.IOException) Observable.fromCallable { dbSource.getActiveOrders(locationId) }
                else Observable.error(error)
            }

    /** All the user's orders (active and past), for the order history. */
    override fun fetchOrders(): Observable<List<Order>> =
        apiSource.getOrders(null, null).doOnNext { dbSource.save(it) }

    fun fetchActiveOrders(): Observable<List<Order>> =
        cacheSource.location?.id?.let { fetchActiveOrders(it) } ?: Observable.just(emptyList())
}
