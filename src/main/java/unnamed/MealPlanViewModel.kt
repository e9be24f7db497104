package unnamed

import androidx.lifecycle.ViewModel
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDetails
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders
import io.reactivex.disposables.CompositeDisposable

/**
 * Runs the meal plan list's requests for as long as its screen lives; pending requests are
 * dropped when the screen goes.
 */
class MealPlanViewModel : ViewModel(), MealPlanInteractor {

    private val disposables = CompositeDisposable()

    override fun loadMealPlanDetails(mealPlanId: String, callback: ApiCallback<MealPlanDetails>) {
        disposables.add(ApiClient.getInstance().getMealPlanDetails(mealPlanId, callback))
    }

    override fun deleteTender(mealPlanId: String, tenderId: String, callback: ApiCallback<MealPlanTenders>) {
        disposables.add(ApiClient.getInstance().deleteMealPlanTender(mealPlanId, tenderId, callback))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
