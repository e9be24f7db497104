package unnamed

import androidx.lifecycle.Observer
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.MealSwipeRequest

/**
 * The meal swipes the cart has applied: the session cart's at first, then each one the checkout
 * presenter's re-pricing answers with.
 */
class MealAppliedQuantityInteractor(
    private val presenter: CheckoutPresenter,
    private val view: CheckoutView,
    private val configRepo: LocalStorage,
    var validated: Boolean
) {

    fun current(): MealSwipeRequest? =
        CacheManager.getInstance(MainApplication.getInstance()).cart?.paymentMethods?.mealSwipeRequest

    fun observe(onChange: (MealSwipeRequest?) -> Unit) {
        presenter.getMealSwipeRequests().observe(view, Observer { onChange(it) })
    }
}
