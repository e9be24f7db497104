package unnamed

import io.ralrinia.compasswidget.responses.dh2.loyalty.LoyaltyResponseError
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard

/**
 * Answers of checkout's payment lookup: the payment cards (with the time slots and meal plan
 * tenders) or their failure, then the loyalty points the order earns, or why there are none.
 */
interface RewardPointCallback<T> {
    fun onMealPlanWithPaymentCard(mealPlanWithPaymentCard: MealPlanWithPaymentCard?)
    fun onMealPlanWithPaymentCardFail()
    fun onSuccess(response: T)
    fun onLoyaltyNotSupported()
    fun onUserNotEnrolled()
    fun onLoyaltyResponseError(loyaltyResponseError: LoyaltyResponseError?)
    fun onResponseError(responseError: Throwable?)
    fun onNoConnection(noConnection: Throwable?)
}
