/*
 * Sends a meal plan tender request carrying the given credential and reports the outcome. On
 * success the view's onMealPlanAdded is called; on failure the error is logged and shown in a
 * dialog.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders

class ItcMealPlanPresenterImpl(private val view: ItcMealPlanView) : ItcMealPlanPresenter {

    override fun addMealPlan(mealPlanId: String, credential: String) {
        ApiClient.getInstance().addMealPlanTender(
            mealPlanId,
            mapOf("credential" to credential),
            object : ApiCallback<MealPlanTenders> {
                override fun onSuccess(result: MealPlanTenders) {
                    view.onMealPlanAdded()
                }

                override fun onError(error: Throwable) {
                    Logger.e(error)
                    // The tender was not added: the screen says so, as the add screen does.
                    val activity = (view as? Fragment)?.activity as? BaseActivity ?: return
                    activity.showErrorDialog(
                        activity.getString(R.string.oops),
                        (error as? ApiException)?.message ?: activity.getString(R.string.meal_plan_add_error)
                    )
                }
            })
    }
}
