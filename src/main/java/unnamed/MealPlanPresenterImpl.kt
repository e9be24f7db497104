/*
 * Reads the meal plan id from the application's meal plan data, asks the interactor for that
 * plan's details, and passes the tenders and auth to the view. A deletion reports the deleted
 * tender's name and then loads the list again. Errors from both calls go to showPaymentError.
 */
package unnamed

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDetails
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

/**
 * Loads the signed-in user's tenders of the location's first meal plan, and deletes one (the
 * list is loaded again afterwards).
 */
class MealPlanPresenterImpl(
    private val view: MealPlanView,
    private val interactor: MealPlanInteractor
) : MealPlanPresenter {

    override fun loadMealPlans() {
        val mealPlanId = MainApplication.getInstance().getMealPlanData()?.mealplan?.firstOrNull()?.id
        // With no meal plan, the view receives nulls and no request is made.
        if (mealPlanId == null) {
            view.onMealPlansLoaded(null, null)
            return
        }
        interactor.loadMealPlanDetails(mealPlanId, object : ApiCallback<MealPlanDetails> {
            override fun onSuccess(result: MealPlanDetails) {
                view.onMealPlansLoaded(result?.tenders, result?.auth)
            }

            override fun onError(error: Throwable) {
                // A missing message or error body becomes an empty string.
                view.showPaymentError(error.message ?: "", (error as? ApiException)?.errorBody ?: "")
            }
        })
    }

    override fun deleteTender(mealPlanId: String, tender: Tender?) {
        // A null tender or tender id ends the call silently, with no request.
        val tenderId = tender?.id ?: return
        interactor.deleteTender(mealPlanId, tenderId, object : ApiCallback<MealPlanTenders> {
            override fun onSuccess(result: MealPlanTenders) {
                view.onTenderDeleted(tender.name)
                // The reload reads the plan id again from the application data; it does not use
                // the mealPlanId passed to this call.
                loadMealPlans()
            }

            override fun onError(error: Throwable) {
                view.showPaymentError(error.message ?: "", (error as? ApiException)?.errorBody ?: "")
            }
        })
    }
}
