package unnamed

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
                }
            })
    }
}
