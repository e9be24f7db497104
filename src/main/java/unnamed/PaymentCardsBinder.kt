package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.CardResponseList
import io.ralrinia.compasswidget.responses.dh2.freedompay.FreedomCardList
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDetails

/**
 * Applies the brands' excluded payment methods to the payment lists: a meal plan tender the brand
 * excludes (by id) is disabled, and with credit cards excluded so are the saved and FreedomPay
 * cards.
 */
class PaymentCardsBinder(
    private val brands: List<Brand>,
    private val mealPlanDetails: MealPlanDetails?,
    private val exactCardResponseList: CardResponseList?,
    private val freedomCardList: FreedomCardList?
) {
    fun bind() {
        brands.forEach { brand ->
            val excluded = brand.config?.privateConfig?.excluded_payment_methods ?: return@forEach
            val excludedTenders = excluded.mealplan.orEmpty()
            (mealPlanDetails?.tenders.orEmpty() + exactCardResponseList?.mealPlanTenderList.orEmpty())
                .filter { it.id in excludedTenders }
                .forEach { it.isEnabled = false }
            if (excluded.isCreditCardExcluded()) {
                exactCardResponseList?.paymentMethods.orEmpty().forEach { it.isEnabled = false }
                freedomCardList?.data.orEmpty().forEach { it.isEnabled = false }
            }
        }
    }
}
