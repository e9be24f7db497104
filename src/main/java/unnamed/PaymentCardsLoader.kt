package unnamed

import android.app.Activity
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.CardResponseList
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.freedompay.Datum
import io.ralrinia.compasswidget.responses.dh2.freedompay.FreedomCardList
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

/**
 * Sorts a payment lookup's answer into checkout's lists (meal plan tenders and saved cards in the
 * given CardResponseList, FreedomPay cards) and picks the payment method: the one stored in the
 * session (tender id, card token or "GOOGLE PAY"), else the first enabled and verified one.
 */
object PaymentCardsLoader {

    /** The card type checkout uses for a meal plan tender. */
    const val MEAL_PLAN = "MEAL PLAN"

    private val tenderNames = mutableMapOf<String, String>()

    /** The name of a tender seen in a lookup, by id. */
    @JvmStatic
    fun tenderName(tenderId: String?): String? = tenderId?.let { tenderNames[it] }

    interface Listener {
        fun onLoadFailed()

        fun onCardsLoaded(
            cardList: CardResponseList?,
            freedomCardList: FreedomCardList?,
            paymentMethod: PaymentMethod?,
            data: Tender?,
            freedomCard: Datum?,
            cardToken: String?,
            last4Digits: String?,
            cardType: String?,
            isFreedomCard: Boolean
        )
    }

    @JvmStatic
    fun loadCards(activity: Activity, cardList: CardResponseList, mealPlanWithPaymentCard: MealPlanWithPaymentCard, listener: Listener) {
        val exact = mealPlanWithPaymentCard.exactCardResponseList
        val freedom = mealPlanWithPaymentCard.freedomCardList
        val tenders = mealPlanWithPaymentCard.mealPlanDetails?.tenders ?: exact?.mealPlanTenderList
        if (tenders == null && exact?.paymentMethods == null && freedom?.data == null) {
            listener.onLoadFailed()
            return
        }
        tenders.orEmpty().forEach { tender -> tender.id?.let { tenderNames[it] = tender.name.orEmpty() } }
        cardList.mealPlanTenderList = tenders.orEmpty()
        cardList.paymentMethods = exact?.paymentMethods.orEmpty()

        val items = tenders.orEmpty() + cardList.paymentMethods + freedom?.data.orEmpty()
        val selectedId = CacheManager.getInstance(activity).selectedPaymentId
        when (val selected = selectPayment(items, selectedId)) {
            is Tender -> listener.onCardsLoaded(cardList, freedom, null, selected, null, null, selected.id, MEAL_PLAN, false)
            is PaymentMethod -> listener.onCardsLoaded(
                cardList, freedom, selected, null, null, selected.token, selected.last4, selected.cardType, false
            )
            is Datum -> listener.onCardsLoaded(
                cardList, freedom, null, null, selected, selected.token, selected.maskedCardNumber?.takeLast(4), selected.cardType, true
            )
            else -> listener.onCardsLoaded(cardList, freedom, null, null, null, null, null, null, false)
        }
    }

    /**
     * The stored choice ([key]: tender id, card token, or "GOOGLE PAY"), else with no stored choice
     * the first enabled and verified item. A stored choice that matches nothing gives null.
     */
    @JvmStatic
    fun selectPayment(items: List<PaymentItemModel>, key: String?): PaymentItemModel? {
        if (key.isNullOrEmpty()) return items.firstOrNull { it.isEnabled && it.isVerified }
        return items.firstOrNull { item ->
            when (item) {
                is Tender -> item.id == key
                is PaymentMethod -> item.token == key
                is Datum -> item.token == key
                else -> item.paymentType == key
            }
        }
    }

    /** Whether a lookup's answer leaves a payment method chosen (the stored one, or a usable one). */
    @JvmStatic
    fun hasPayment(mealPlanWithPaymentCard: MealPlanWithPaymentCard?, key: String?): Boolean {
        val lookup = mealPlanWithPaymentCard ?: return false
        val items = (lookup.mealPlanDetails?.tenders ?: lookup.exactCardResponseList?.mealPlanTenderList).orEmpty() +
            lookup.exactCardResponseList?.paymentMethods.orEmpty() + lookup.freedomCardList?.data.orEmpty()
        return selectPayment(items, key) != null
    }
}
