package unnamed

import io.ralrinia.compasswidget.responses.dh2.orderhistory.UserOrderHistory

/** The main screen as its presenter sees it: the bottom navigation and its order badge. */
interface MainNavigationView {
    fun loadNavigation()
    fun updateOrderBadge(order: UserOrderHistory)
}
