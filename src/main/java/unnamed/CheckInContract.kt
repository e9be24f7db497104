package unnamed

import io.ralrinia.compasswidget.responses.dh2.exact.cardList.CardResponseList
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.freedompay.Datum
import io.ralrinia.compasswidget.responses.dh2.freedompay.FreedomCardList
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

/** The check-in screen's presenter (it follows the screen's lifecycle). */
interface CheckInContract : PresenterBase {
    /** The payment methods the check-in is paid with. */
    var mealPlanWithPaymentCard: MealPlanWithPaymentCard

    fun onStart()

    fun onRetry()

    fun onCancel()

    /** The payment for the check-in was chosen. */
    fun onCardSubmitted(
        exactCardResponseList: CardResponseList?,
        freedomCardList: FreedomCardList?,
        defaultPayment: PaymentMethod?,
        selectedMeal: Tender?,
        cardTypeData: Datum?,
        encryptedValue: String?,
        cardNumber: String,
        creditCardType: String,
        isCardSaved: Boolean
    )
}
