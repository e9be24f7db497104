/*
 * Drives the bottom box of the meal equivalency screen. It registers itself as a lifecycle
 * observer when built, and on the first resume it starts observing the model's equivalency state.
 * Each successful state that carries data becomes a box state with the formatted remaining
 * subtotal and an enabled apply button. A click shows loading on the equivalency screen and asks
 * the model to apply meal swipes. On the result it hides loading and shows either a finishing
 * dialog, filled with the meal count and remaining amount, or an error message.
 */
package io.ralrinia.ca.base.patron.equivalency

import io.ralrinia.compasswidget.utils.CurrencyFormatter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import java.util.Locale
import unnamed.BottomButtonBoxPresenter
import unnamed.BottomButtonBoxState
import unnamed.BottomButtonBoxView
import unnamed.MealEquivalencyModel
import unnamed.MealEquivalencyView
import unnamed.ResultCallback
import unnamed.Status
import unnamed.StringResolver

/**
 * The bottom box of meal equivalency: shows the subtotal left after the chosen meals and applies
 * them to the cart. Once applied, the screen confirms with the number of meals and the remaining
 * subtotal, and closes from there.
 */
class BottomButtonBoxPresenterImpl(
    private val lifecycleOwner: LifecycleOwner,
    private val view: BottomButtonBoxView,
    private val model: MealEquivalencyModel,
    private val mealEquivalencyView: MealEquivalencyView,
    private val stringResolver: StringResolver
) : BottomButtonBoxPresenter, LifecycleObserver {

    /**
     * Set on the first resume and never reset, so later resumes do not register a second observer;
     * each resume would otherwise add a new lambda and every state would reach the view once per
     * registration.
     */
    private var observingState = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (observingState) return
        observingState = true
        // The observer is bound to lifecycleOwner, so LiveData stops delivering to it once that
        // owner is destroyed.
        model.equivalencyState.observe(lifecycleOwner, Observer { resource ->
            val state = resource.data
            // Loading and error resources, and a success without data, leave the box as it was.
            if (resource.status != Status.SUCCESS || state == null) return@Observer
            view.handleStateFor(
                BottomButtonBoxState(
                    remainingTotal = stringResolver.getString(R.string.remaining_subtotal),
                    remainingTotalItemPrice = CurrencyFormatter.format(state.remainingSubtotal, Locale.getDefault()),
                    buttonState = BottomButtonBoxState.ButtonState(
                        enabled = true,
                        text = stringResolver.getString(R.string.apply_CTA)
                    )
                )
            )
        })
    }

    override fun onButtonClicked() {
        // Loading is shown before the request, and both callbacks below hide it again.
        mealEquivalencyView.showLoading(true)
        model.applyMealSwipes(object : ResultCallback<ShoppingCart> {
            override fun onSuccess(result: ShoppingCart) {
                mealEquivalencyView.showLoading(false)
                // Falls back to 0 meals when the cart has no payment methods or no meal swipe
                // request.
                val meals = result.paymentMethods?.mealSwipeRequest?.numberOfMealSwipesApplying ?: 0
                // A missing swipe total counts as 0, so with a subtotal of 12.50 and a swipe total
                // of 9.00 the dialog shows 3.50, formatted for the default locale.
                val remaining = CurrencyFormatter.format(result.orderSubtotalAmount - (result.mealSwipeTotal ?: 0.0), Locale.getDefault())
                mealEquivalencyView.showFinishingDialog(
                    R.string.title_meals_applied,
                    R.string.content_meals_applied,
                    R.string.ok,
                    meals.toString(),
                    remaining
                )
            }

            override fun onError(error: Throwable) {
                mealEquivalencyView.showLoading(false)
                // Passes null as the message's extra argument, because the error text needs no
                // values filled in.
                mealEquivalencyView.showMessage(R.string.error_meals_not_applied, null)
            }
        })
    }
}
