package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanAuth
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

/** The meal plan list screen as its presenter drives it. */
interface MealPlanView {
    /** The user's tenders of the first meal plan and how a new one is added (null when nothing loaded). */
    fun onMealPlansLoaded(tenders: List<Tender>?, mealPlanAuth: MealPlanAuth?)

    fun onTenderDeleted(tenderName: String?)

    /** The tenders could not be loaded. */
    fun showPaymentError(err: String, body: String)
}
