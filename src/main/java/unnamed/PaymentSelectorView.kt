package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard

/** The payment methods screen, reloaded after a card is added. */
interface PaymentSelectorView {
    fun onMealPlanLoaded(mealPlanWithPaymentCard: MealPlanWithPaymentCard)
    fun onLoadFailed()
}
