package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Tender
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * Meal equivalency: paying part of the cart with meal swipes of the brand's meal plan tender. One
 * swipe is worth the tender's allotment (its rate, in cents); a transaction takes at most the
 * tender's max swipes, and no more swipes than the subtotal needs.
 */
interface MealEquivalencyModel {

    /** The brand's meal equivalency tender (from its meal plan config), or null. */
    fun getMealEquivalencyTender(): Tender?

    /** The signed-in user's tender of that meal plan (balance, validated). */
    fun getMealPlanTender(): LiveData<Resource<io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender>>

    /** The meal equivalency tender of brand [brandId] (the cart's brand when not found). */
    fun getBrandTender(brandId: String): LiveData<Resource<Tender>>

    /** The swipes chosen so far and whether one more or one less is allowed. */
    fun tenderState(): LiveData<Resource<TenderSelection>>

    /** The subtotal left to pay after the chosen swipes. */
    val equivalencyState: LiveData<Resource<EquivalencyState>>

    fun increment()

    fun decrement()

    /** Applies the chosen swipes to the cart at the backend; the answered cart is saved. */
    fun applyMealSwipes(callback: ResultCallback<ShoppingCart>)

    data class TenderSelection(
        val tender: Tender?,
        val allotmentCents: Int,
        val count: Int,
        val maxCount: Int,
        val swipeItemStatus: String?
    ) {
        val canDecrease: Boolean get() = count > 0
        val canIncrease: Boolean get() = count < maxCount
    }

    data class TenderSummary(
        val mealTender: String,
        val tenderNumber: String,
        val tenderType: String,
        val selectedCount: Int,
        val allotmentCount: Int,
        val swipeItemStatus: String
    )

    data class EquivalencyState(
        val subtotal: Double,
        val mealCount: Int,
        val mealValue: Double?
    ) {
        val remainingSubtotal: Double get() = subtotal - (mealValue ?: 0.0)
    }
}
