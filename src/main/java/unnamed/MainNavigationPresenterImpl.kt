package unnamed

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.orderhistory.UserOrderHistory

/**
 * Counts the signed-in user's active orders at the current location for the order tab's badge.
 * setLocationId loads at once; load() reloads for the location last set.
 */
class MainNavigationPresenterImpl(private val view: MainNavigationView) : MainNavigationPresenter {

    private var locationId: String? = null

    override fun setLocationId(locationId: String) {
        this.locationId = locationId
        load()
    }

    override fun load() {
        val userId = CacheManager.getInstance(MainApplication.getInstance()).user?.id ?: return
        ApiClient.getInstance().getActiveOrders(userId, locationId, object : ApiCallback<UserOrderHistory> {
            override fun onSuccess(result: UserOrderHistory) {
                view.updateOrderBadge(result)
            }
        })
    }
}
