package unnamed

import io.ralrinia.ca.base.fragment.status.OrderStatusModel
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order

/**
 * The order status screen as its presenter sees it: the order details plus the order's status.
 */
interface OrderStatusView : OrderDetailsView {

    fun showOrder(order: Order)

    /** The status icons' state, shown while the kitchen display (KDS) is on. */
    fun showState(state: OrderStatusModel)

    fun showBrandInfo(brand: Brand, forceHide: Boolean, isFrictionless: Boolean)

    /** Shows the status steps (with the delivered step when the runner app is on). */
    fun showKdsOrder(kdsEnabled: Boolean, runnerAppEnabled: Boolean)

    /** Hides the status steps. */
    fun hideDetails()

    fun setShowSingleTimeSlot(showSingleTimeSlot: Boolean)
}
