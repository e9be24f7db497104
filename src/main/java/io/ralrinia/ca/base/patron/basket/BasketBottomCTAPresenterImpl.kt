/*
 * Shows the cart's item count and total in a bottom call-to-action. The presenter registers itself
 * on the owner's lifecycle in init, and on each resume it subscribes cartStateObserver to
 * model.cartState. Only an ApiState.Success value builds a BottomCtaModel and passes it to
 * controller.setBottomCta. Every other state leaves the current CTA untouched.
 */
package io.ralrinia.ca.base.patron.basket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import unnamed.ApiState
import unnamed.BasketBottomController
import unnamed.BottomCtaModel
import unnamed.CartModel
import unnamed.CartState
import unnamed.CtaModel
import unnamed.NavigationController
import io.ralrinia.compasswidget.utils.CurrencyFormatter as PriceFormatter
import unnamed.StringResolver

class BasketBottomCTAPresenterImpl(
    private val lifecycleOwner: LifecycleOwner,
    private val controller: BasketBottomController,
    private val navigationController: NavigationController,
    private val model: CartModel,
    private val stringResolver: StringResolver
) : LifecycleObserver {
    /**
     * A single instance is reused, so every resume passes the same observer to observe.
     */
    private val cartStateObserver = CartStateObserver<Any?>()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        model.cartState.observe(lifecycleOwner, cartStateObserver)
    }

    inner class CartStateObserver<T> : Observer<T> {
        override fun onChanged(it: T) {
            // A loaded or updated cart (Loaded, Updated) updates the bottom CTA. Every other state
            // leaves the last CTA as it was.
            when (it) {
                is CartState.Empty -> {

                }
                is ApiState.Success<*> -> {
                    // The cast throws ClassCastException if the success payload is not a
                    // ShoppingCart.
                    val cart = it.data as ShoppingCart

                    // Tapping the CTA opens the cart through the navigation controller.
                    val cta = CtaModel(
                        onRefresh = {
                            navigationController.openCart()
                        }
                    )

                    // Counts units, not lines. For example, items with quantities 2 and 3 give 5,
                    // which is passed both to choose the plural form and as its format argument.
                    val quantity = cart.items.sumBy { it.quantity }

                    val countText = stringResolver.getPlural(
                        R.plurals.basket_total_with_plural, quantity, quantity
                    )

                    val priceText = PriceFormatter.format(cart.total.amount)

                    // This local model shadows the presenter's cart model inside this branch.
                    val model = BottomCtaModel(
                        countText = countText,
                        value = priceText,
                        cta = cta
                    )

                    controller.setBottomCta(model)
                }
                is CartState.Failed -> {

                }
                is CartState.Loading -> {

                }
            }
        }
    }
}
