package unnamed

import androidx.lifecycle.LifecycleObserver

/**
 * A screen's toolbar presenter. Members a given toolbar does not use have empty defaults, so one
 * interface serves the meal equivalency and order details toolbars.
 */
interface ToolbarPresenter : LifecycleObserver {

    /** The toolbar's close (up) button. */
    fun closeScreen() {}

    /**
     * The order details toolbar for where the order was opened from: just placed, an active
     * order, or a recent (past) order.
     */
    fun onUpdateToolbar(isOrderPlaced: Boolean, isFromActiveOrder: Boolean, isFromRecentOrder: Boolean) {}
}
