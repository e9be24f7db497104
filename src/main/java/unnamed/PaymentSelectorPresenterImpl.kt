/*
 * Requests the user's payment cards for a meal plan and brand, and hands the view either the
 * answer or a failure. Both fetch methods build the same JSON body of meal plan, FreedomPay id,
 * brand and the session user's id: Exact sends a null FreedomPay id, while FreedomPay sends the id
 * from the session's payment config. Each request's disposable goes into one shared
 * CompositeDisposable.
 */
package unnamed

import com.google.gson.JsonObject
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.reactivex.disposables.CompositeDisposable

/**
 * Reloads the user's payment methods after one was added: meal plan tenders with the saved
 * (Exact) cards, or with the FreedomPay cards, for the brand.
 */
class PaymentSelectorPresenterImpl(
    private val view: PaymentSelectorView,
    private val localStorage: LocalStorage,
    private val locationBrandsRepository: LocationBrandsRepository
) : PaymentSelectorPresenter {

    private val disposables = CompositeDisposable()

    /**
     * The session cache is looked up again on each call rather than kept in a field.
     */
    private fun session(): CacheManager = CacheManager.getInstance(MainApplication.getInstance())

    /**
     * Gson's addProperty turns a null String into a JSON null, so the body still carries a
     * freedompay key.
     */
    override fun fetchExactCards(mealPlanId: String?, brandId: String?) = fetch(mealPlanId, null, brandId)

    override fun fetchFreedomCards(mealPlanId: String?, brandId: String?) =
        fetch(mealPlanId, session().paymentConfig?.payment?.freedompay?.id, brandId)

    private fun fetch(mealPlanId: String?, freedomPayId: String?, brandId: String?) {
        val body = JsonObject()
        body.addProperty("mealplan", mealPlanId)
        body.addProperty("freedompay", freedomPayId)
        body.addProperty("brand", brandId)
        body.addProperty("user", session().user?.id)
        disposables.add(ApiClient.getInstance().getPaymentCards(body, object : ApiCallback<MealPlanWithPaymentCard> {
            override fun onSuccess(result: MealPlanWithPaymentCard) = view.onMealPlanLoaded(result)

            override fun onError(error: Throwable) = view.onLoadFailed()
        }))
    }

    override fun setPaymentEnabled(enabled: Boolean) {
        // Passing true changes nothing; only false clears the stored choice.
        if (!enabled) session().clearSelectedPaymentId()
    }
}
