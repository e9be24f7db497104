package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** The basket's cart changes: removing the applied promo code. */
interface MainModel {
    fun removePromoCode(cartId: String, callback: ResultCallback<ShoppingCart>)
}
