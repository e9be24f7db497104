package unnamed

import io.ralrinia.compasswidget.responses.dh2.deletecart.DeleteCart
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.Single

/**
 * Changes to a cart at the backend as Rx Singles (the caller picks the schedulers).
 */
class ShoppingCartService(private val api: ApiClient) {

    /** Removes [items] (by their line index) from cart [cartId]; the answer is the cart left. */
    fun deleteItems(cartId: String, items: List<Item>): Single<ApiResult<ShoppingCart>> {
        val lines = items.map { item ->
            io.ralrinia.compasswidget.responses.dh2.deletecart.Item().apply {
                id = item.id
                setIndex(item.index)
                quantity = item.quantity
                label = item.label
            }
        }
        return api.apiService.deleteCartItems(cartId, DeleteCart(lines), false).map { ApiResult(it) }
    }
}
