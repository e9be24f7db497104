/*
 * Keeps the chosen swipe count in selection and the resulting split of the subtotal in
 * equivalency. select is the only code that writes either of them: it clamps the count and
 * recomputes both together. tenderState seeds the selection once from the swipes the cart already
 * has, so call it before increment or decrement; otherwise they start from zero. getMealPlanTender
 * fetches plan details from the backend. applyMealSwipes sends the chosen count and rate and saves
 * the returned cart. Requests are held in disposables and cleared with the view model.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Mealplan
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Tender
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDetails
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.DiscountRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.MealSwipeRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.min

/**
 * Meal equivalency on the session's cart: the brand is the cart's (first line's) brand, its meal
 * plan the first of its public then private config, and the tender that plan's first tender. The
 * chosen count starts at the swipes the cart already has applied.
 */
open class MealEquivalencyViewModel : ViewModel(), MealEquivalencyModel {

    private val disposables = CompositeDisposable()
    private val selection = MutableLiveData<Resource<MealEquivalencyModel.TenderSelection>>()
    private val equivalency = MutableLiveData<Resource<MealEquivalencyModel.EquivalencyState>>()

    override val equivalencyState: LiveData<Resource<MealEquivalencyModel.EquivalencyState>> get() = equivalency

    private fun session(): CacheManager = CacheManager.getInstance(MainApplication.getInstance())

    private fun cart(): ShoppingCart? = session().cart

    /**
     * Lines without a brand are skipped. When no brand's id equals brandId, the first brand is
     * used, and an empty cart gives null.
     */
    private fun brand(brandId: String? = null): Brand? {
        val brands = cart()?.items.orEmpty().mapNotNull { it.associateBrand }
        return brands.firstOrNull { it.id == brandId } ?: brands.firstOrNull()
    }

    /**
     * The public config's plans take priority; the private config is used only when the public one
     * yields none.
     */
    private fun mealPlan(brand: Brand?): Mealplan? =
        brand?.config?.publicConfig?.mealplans?.firstOrNull() ?: brand?.config?.privateConfig?.mealplans?.firstOrNull()

    private fun tenderOf(brand: Brand?): Tender? {
        val plan = mealPlan(brand)
        // Tenders in the plan's config come first, then the plan's own tenders list.
        return plan?.config?.tenders?.firstOrNull() ?: plan?.tenders?.firstOrNull()
    }

    override fun getMealEquivalencyTender(): Tender? = tenderOf(brand())

    override fun getMealPlanTender(): LiveData<Resource<io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender>> {
        // The value starts as loading and is set once more, on success or on error.
        val result = MutableLiveData<Resource<io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender>>(Resource.loading())
        val brand = brand()
        val planId = mealPlan(brand)?.id
        val tender = tenderOf(brand)
        if (planId == null || tender == null) {
            result.value = Resource.error(IllegalStateException("No meal plan"))
            return result
        }
        disposables.add(ApiClient.getInstance().call(ApiClient.getInstance().apiService.getMealPlanDetails(planId),
            { details: MealPlanDetails ->
                val tenders = details.tenders.orEmpty()
                // The detail tender whose id matches the brand's tender is preferred, otherwise
                // the first one; an empty list becomes an error.
                val matchingTender = tenders.firstOrNull { it.id == tender.id } ?: tenders.firstOrNull()
                result.value = if (matchingTender != null) Resource.success(matchingTender) else Resource.error(IllegalStateException("No meal plan tender"))
            },
            { error -> result.value = Resource.error(error) }))
        return result
    }

    override fun getBrandTender(brandId: String): LiveData<Resource<Tender>> {
        val tender = tenderOf(brand(brandId))
        // The answer is given synchronously, without any request.
        return MutableLiveData(if (tender != null) Resource.success(tender) else Resource.error(IllegalStateException("No tender")))
    }

    override fun tenderState(): LiveData<Resource<MealEquivalencyModel.TenderSelection>> {
        // The selection is seeded only once, so later calls keep the user's choice instead of
        // resetting it to the cart's count.
        if (selection.value == null) {
            val applied = cart()?.paymentMethods?.mealSwipeRequest?.numberOfMealSwipesApplying ?: 0
            select(applied)
        }
        return selection
    }

    /** One swipe's worth in cents: the tender's first rate. */
    private fun allotmentCents(tender: Tender?): Int = tender?.rates?.firstOrNull()?.amount ?: 0

    private fun subtotal(): Double = cart()?.subtotal?.amount ?: 0.0

    /** The most swipes allowed: the tender's max per transaction, and no more than the subtotal needs. */
    private fun maxCount(tender: Tender?): Int {
        val allotment = allotmentCents(tender)
        // A rate that is zero or negative allows no swipes and also avoids dividing by zero.
        if (allotment <= 0) return 0
        // Example: a subtotal of 12.50 with an allotment of 700 cents gives 1250 / 700 = 1.79,
        // which rounds up to 2 swipes.
        val needed = Math.ceil(subtotal() * 100 / allotment).toInt()
        // When the tender sets no limit per transaction, the subtotal's need is the only cap.
        val max = tender?.max_swipes_per_transaction ?: needed
        return min(max, needed)
    }

    private fun select(count: Int) {
        val tender = getMealEquivalencyTender()
        val max = maxCount(tender)
        // Example: with a max of 2, a request for 3 stays at 2 and a request for -1 becomes 0, so
        // stepping past either end leaves the count unchanged.
        val chosen = count.coerceIn(0, max)
        selection.value = Resource.success(
            MealEquivalencyModel.TenderSelection(tender, allotmentCents(tender), chosen, max, null)
        )
        // The meal value is capped at the subtotal: 2 swipes at 700 cents make 14.00, capped at
        // 12.50 for that subtotal, which leaves a remainingSubtotal of 0.
        val value = min(chosen * allotmentCents(tender) / 100.0, subtotal())
        equivalency.value = Resource.success(MealEquivalencyModel.EquivalencyState(subtotal(), chosen, value))
    }

    /**
     * Returns 0 while there is no selection yet.
     */
    private fun count(): Int = selection.value?.data?.count ?: 0

    override fun increment() = select(count() + 1)

    override fun decrement() = select(count() - 1)

    override fun applyMealSwipes(callback: ResultCallback<ShoppingCart>) {
        val cart = cart()
        val brand = brand()
        val tender = tenderOf(brand)
        // Reports the error through the callback, and no request is sent.
        if (cart == null || tender == null) {
            callback.onError(IllegalStateException("No cart"))
            return
        }
        val request = DiscountRequest()
        request.email = session().userEmail
        // The meal plan and credit card fields are set to null, so the request carries only the
        // meal swipe request.
        request.mealPlan = null
        request.creditCard = null
        request.mealSwipeRequest = MealSwipeRequest(
            mealPlanId = mealPlan(brand)?.id,
            tenderNumber = tender.tender_number,
            tenderName = tender.name,
            tenderType = tender.type,
            numberOfMealSwipesApplying = count(),
            currentRateWorth = allotmentCents(tender)
        )
        disposables.add(ApiClient.getInstance().applyDiscount(request, cart.id, object : ResultCallback<ShoppingCart> {
            override fun onSuccess(result: ShoppingCart) {
                // The session cart is replaced before the caller is told, so later reads of cart()
                // see the applied swipes.
                session().saveCart(result)
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }))
    }

    override fun onCleared() {
        // Disposes pending requests so their callbacks do not write values after the view model is
        // cleared.
        disposables.clear()
    }
}
