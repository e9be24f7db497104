/*
 * Loads meal plan tenders, and deletes a tender by meal plan id.
 */
package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

interface MealPlanPresenter {
    fun loadMealPlans()

    fun deleteTender(mealPlanId: String, tender: Tender?)
}
