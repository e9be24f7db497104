package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * The basket's cart as the presenters observe it (also named CartModel and BasketCardSource).
 */
interface BasketModel {

    val cartState: LiveData<ApiState<ShoppingCart>>

    /** Loads the cart again after one of its lines changed. */
    fun refreshItem(item: Item)

    /** Removes the cart line of [item] at the backend. */
    fun removeItem(item: Item)
}
