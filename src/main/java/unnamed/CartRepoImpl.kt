package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.disposables.CompositeDisposable

/**
 * The basket's cart requests through [basketProvider]; a changed cart is saved to the session
 * before the callback hears of it. [dispose] drops requests still running (the screen is gone).
 */
class CartRepoImpl(
    private val basketProvider: BasketProvider,
    private val view: MainView,
    private val cacheManager: CacheManager
) : CartRepo {

    private val disposables = CompositeDisposable()

    override fun removePromoCode(cartId: String, callback: ResultCallback<ShoppingCart>) {
        disposables.add(basketProvider.removePromoCode(cartId, object : ResultCallback<ShoppingCart> {
            override fun onSuccess(result: ShoppingCart) {
                cacheManager.saveCart(result)
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }))
    }

    fun dispose() {
        disposables.clear()
    }
}
