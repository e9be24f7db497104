/*
 * Removes the promo code from the locally stored cart through mainModel, showing a loading overlay
 * during the call. On success the returned cart replaces the stored one before the view refresh,
 * and the stored promo state is cleared. On failure the overlay is hidden and the basket refreshed
 * as well, but a message is shown only for an ApiError.
 */
package io.ralrinia.ca.base.patron.basket

import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import unnamed.ApiError
import unnamed.BasketDetailPresenter
import unnamed.ErrorMappers
import unnamed.LocalStorage
import unnamed.MainModel
import unnamed.MainView
import unnamed.ResultCallback

class BasketDetailFragmentPresenterImpl(
    private val localStorage: LocalStorage,
    private val mainView: MainView,
    private val mainModel: MainModel
) : BasketDetailPresenter {
    override fun deletePromoCode() {
        // With no stored cart or a null id, nothing is shown and no request is made.
        val id = localStorage.getCart()?.id ?: return

        mainView.showLoadingOverlay(R.string.str_delete_promo_code)

        mainModel.removePromoCode(
            id,
            object : ResultCallback<ShoppingCart> {
                override fun onSuccess(data: ShoppingCart) {
                    localStorage.saveCart(data)
                    mainView.hideLoadingOverlay()
                    mainView.refreshBasket()
                    // Promo state is cleared only after a successful removal. On error it is kept.
                    localStorage.clearPromoState()
                }

                override fun onError(error: Throwable) {
                    mainView.hideLoadingOverlay()
                    mainView.refreshBasket()
                    // Errors other than ApiError refresh the basket without showing any message.
                    if (error is ApiError)
                        mainView.showError(ErrorMappers.Default.toMessage(error))
                }
            })
    }
}
