package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard

/** The user's ways to pay (meal plan tenders and saved cards) and the one chosen. */
interface PaymentModel {
    val state: LiveData<Resource<MealPlanWithPaymentCard>>

    /** Loads the payment methods again. */
    fun refresh()

    /** Keeps the chosen payment (a tender id or a card token). */
    fun saveCardNumber(encryptedValue: String?)
}
