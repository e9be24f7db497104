package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * The cart as the menu's bottom button and checkout's cost rows see it: [shoppingCart] is set by
 * the screen (the session cart), [cartSummary] says whether it has lines and how many units.
 */
open class CartViewModel : ViewModel() {

    val shoppingCart: MutableLiveData<ShoppingCart?> = MutableLiveData()

    val cartSummary: LiveData<CartSummary?> = shoppingCart.map { cart ->
        cart?.let {
            val items = it.items.orEmpty()
            CartSummary(hasItems = items.isNotEmpty(), total = items.sumOf { item -> item.quantity })
        }
    }

    /** The cart's costs: the screen's cart, else the session's. */
    fun getCartState(): CartState? {
        val cart = shoppingCart.value ?: CacheManager.getInstance(MainApplication.getInstance()).cart
        return cart?.let { CartState(it) }
    }

    /** Whether the cart has lines and its count of units. */
    data class CartSummary(val hasItems: Boolean, val total: Int)

    /** A cart's cost breakdown and formatted total. */
    class CartState(val cart: ShoppingCart) {
        val breakdown: CostBreakdownModel.Breakdown? = CostBreakdownModel.Breakdown.of(cart)

        fun getTotal(): String = breakdown?.totalText ?: ""
    }
}
