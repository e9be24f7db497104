/*
 * Wraps two ApiClient promo-code calls on a cart. Each passes its callback straight through and
 * returns the request's Disposable, which the caller can keep to cancel the request.
 */
package unnamed

import io.ralrinia.compasswidget.responses.dh2.promo.Voucher
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.disposables.Disposable

/** The backend's basket requests (promo code on a cart). */
class BasketProvider(private val apiClient: ApiClient = ApiClient.getInstance()) {

    fun applyPromoCode(cartId: String, voucher: Voucher, callback: ResultCallback<ShoppingCart>): Disposable =
        apiClient.applyPromoCode(cartId, voucher, callback)

    fun removePromoCode(cartId: String, callback: ResultCallback<ShoppingCart>): Disposable =
        apiClient.removePromoCode(cartId, callback)
}
