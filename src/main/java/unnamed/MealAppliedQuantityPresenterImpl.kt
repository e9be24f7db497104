/*
 * Connects the meals row to the interactor. start sets taps to open meal equivalency, shows the
 * cart's current meal swipes, and then follows each answer to re-pricing. updateValidation stores
 * the new flag and shows the row again. Every path goes through show, which either removes the row
 * or formats the count and value.
 */
package unnamed

import io.ralrinia.compasswidget.utils.CurrencyFormatter
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.MealSwipeRequest
import java.util.Locale

/** Shows the meals row when meals pay part of the order; a tap opens meal equivalency. */
class MealAppliedQuantityPresenterImpl(
    private val handler: MealAppliedQuantityHandler,
    private val interactor: MealAppliedQuantityInteractor,
    private val router: MealAppliedQuantityRouter
) : MealAppliedQuantityPresenter {

    override fun start() {
        handler.setMealAppliedQuantityViewSelectedListener { router.openMealEquivalency() }
        show(interactor.current())
        interactor.observe { show(it) }
    }

    override fun updateValidation(validated: Boolean) {
        interactor.validated = validated
        show(interactor.current())
    }

    private fun show(request: MealSwipeRequest?) {
        val count = request?.numberOfMealSwipesApplying ?: 0
        if (count <= 0) {
            // No meals applied (any more): the row is taken away.
            handler.setMealAppliedQuantityViewState(null)
            return
        }
        val app = MainApplication.getInstance()
        // A count of 1 picks the singular label; 2 or more picks the plural.
        val meals = if (count == 1) app.getString(R.string.label_meal_singular) else app.getString(R.string.label_meal_plural)
        handler.setMealAppliedQuantityViewState(
            MealAppliedQuantityViewState(
                text = "$count ${app.getString(R.string.meals_applied, meals)}",
                amount = CurrencyFormatter.format(-(request?.mealValue ?: 0.0), Locale.getDefault()),
                isValidated = interactor.validated
            )
        )
    }
}
