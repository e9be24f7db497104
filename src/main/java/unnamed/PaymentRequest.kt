package unnamed

import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.CardResponseList
import io.ralrinia.compasswidget.responses.dh2.freedompay.FreedomCardList
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDetails

/**
 * The ways to pay for [cartItems]: the user's validated meal plan tenders, then the saved cards
 * (Exact, then FreedomPay). [isTestAdded] says whether a test payment is offered too (never in
 * this app: Mode.DISABLE).
 */
class PaymentRequest(
    val cartItems: List<Any>,
    val mealPlanDetails: MealPlanDetails?,
    val exactCardResponseList: CardResponseList?,
    val freedomCardList: FreedomCardList?,
    val isTestAdded: Mode
) {
    enum class Mode { ENABLE, DISABLE }

    fun execute(): List<PaymentItemModel> {
        val items = mutableListOf<PaymentItemModel>()
        if (cartItems.isEmpty()) return items
        mealPlanDetails?.tenders?.filter { it.`is`()?.validated == true }?.let { items.addAll(it) }
        exactCardResponseList?.paymentMethods?.let { items.addAll(it) }
        freedomCardList?.data?.let { items.addAll(it) }
        return items
    }
}
