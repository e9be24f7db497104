package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Item

/**
 * The order details screen's actions: load the order's cart, work out the reorder message, reorder.
 */
interface OrderDetailsPresenter : PresenterBase {

    fun loadCart(cartId: String)

    fun refreshOrderState()

    fun startReorderIfEnabled()

    fun addItemsToCart(orderId: String, itemList: List<Item>)
}
