package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDetails
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders

/** The meal plan requests the list presenter makes (MealPlanViewModel runs them). */
interface MealPlanInteractor {
    fun loadMealPlanDetails(mealPlanId: String, callback: ApiCallback<MealPlanDetails>)

    fun deleteTender(mealPlanId: String, tenderId: String, callback: ApiCallback<MealPlanTenders>)
}
