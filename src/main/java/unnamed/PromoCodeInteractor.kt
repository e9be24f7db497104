package unnamed

import io.ralrinia.compasswidget.responses.dh2.promo.Voucher
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.disposables.Disposable

/**
 * Applies a promo code to the session's cart at the backend (for the signed-in user's email) and
 * saves the cart it answers with (its promo and discounted totals). Without a cart it reports an
 * error at once.
 */
class PromoCodeInteractor(
    private val cacheManager: CacheManager,
    private val preferencesStore: PreferencesStore,
    private val basketProvider: BasketProvider = BasketProvider()
) {

    fun applyPromoCode(code: String, callback: ResultCallback<ShoppingCart>): Disposable? {
        val cartId = cacheManager.cart?.id
        if (cartId == null) {
            callback.onError(IllegalStateException("No cart"))
            return null
        }
        val voucher = Voucher(code, cacheManager.userEmail)
        return basketProvider.applyPromoCode(cartId, voucher, object : ResultCallback<ShoppingCart> {
            override fun onSuccess(result: ShoppingCart) {
                cacheManager.saveCart(result)
                preferencesStore.setPromoCode(code)
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        })
    }
}
