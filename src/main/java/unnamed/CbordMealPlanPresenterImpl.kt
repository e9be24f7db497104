package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders

class CbordMealPlanPresenterImpl(private val view: CbordMealPlanView) : CbordMealPlanPresenter {

    override fun submitToken(mealPlanId: String, token: String?) {
        if (token.isNullOrEmpty()) return
        ApiClient.getInstance().addMealPlanTender(
            mealPlanId,
            mapOf("token" to token),
            object : ApiCallback<MealPlanTenders> {
                override fun onSuccess(result: MealPlanTenders) {
                    view.onCbordMealPlanAdded()
                }

                override fun onError(error: Throwable) {
                    Logger.e(error)
                }
            })
    }
}
