package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.disposables.CompositeDisposable

/**
 * Applies a promo code to the cart. A blank code, or one the backend refuses (unknown or
 * expired), shows the inline error; an applied code closes the screen with its result.
 */
class PromoCodePresenterImpl(
    private val view: PromoCodeView,
    private val interactor: PromoCodeInteractor
) : PromoCodePresenter {

    private val disposables = CompositeDisposable()

    override fun onPromoCodeChanged(hasText: Boolean) {
        view.setApplyButtonEnabled(hasText)
    }

    override fun validatePromoCode(code: String) {
        val trimmed = code.trim()
        if (trimmed.isEmpty()) {
            view.showInvalidPromoCodeError()
            return
        }
        view.setApplyButtonEnabled(false)
        view.showValidatingProgress()
        val request = interactor.applyPromoCode(trimmed, object : ResultCallback<ShoppingCart> {
            override fun onSuccess(result: ShoppingCart) {
                view.hideLoading()
                view.finishWithResult()
            }

            override fun onError(error: Throwable) {
                view.hideLoading()
                view.setApplyButtonEnabled(true)
                view.showInvalidPromoCodeError()
            }
        })
        if (request != null) disposables.add(request)
    }

    override fun dispose() {
        disposables.clear()
    }
}
