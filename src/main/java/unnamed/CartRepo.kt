package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** The cart's requests the basket makes. */
interface CartRepo {
    fun removePromoCode(cartId: String, callback: ResultCallback<ShoppingCart>)
}
