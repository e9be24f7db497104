package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot

/** Checkout's service choices: the time slot, contact number and, for delivery, destination and instructions. */
interface MobileServiceModel {
    val selectedTimeslot: Timeslot?
    val destination: String?
    val contactNumber: String?
    val instructions: String?

    /** The payment lookup's answer, which carries the pickup and delivery time slots. */
    fun setMealPlanWithPaymentCard(mealPlanWithPaymentCard: MealPlanWithPaymentCard)
}
