package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** The basket's cart changes, done through the cart repository. */
class CartUseCase(private val cartRepo: CartRepo) : MainModel {

    override fun removePromoCode(cartId: String, callback: ResultCallback<ShoppingCart>) =
        cartRepo.removePromoCode(cartId, callback)
}
