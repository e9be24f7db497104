/*
 * Sends checkout's requests through ApiCalls and keeps each returned disposable in one
 * CompositeDisposable. All four payment-card lookups funnel into lookUp, which builds a single
 * JSON body; on success the cards go to the callback first, and only then does loadPoints check
 * the cached payment config before asking for reward points. Failures are split into connection
 * errors (IOException) and the rest. The discount and order calls hand their callback straight to
 * ApiCalls.
 */
package unnamed

import com.google.gson.JsonObject
import io.ralrinia.ca.base.network.v2order.MarketPlaceTimeSlotRequestDTO
import io.ralrinia.compasswidget.responses.dh2.loyalty.LoyaltyResponseError
import io.ralrinia.compasswidget.responses.dh2.loyalty.OrderPockitPointRequest
import io.ralrinia.compasswidget.responses.dh2.loyalty.RewardPoint
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.order.CreateGooglePayOrder
import io.ralrinia.compasswidget.responses.dh2.order.CreateOrder
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.DiscountRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException

/**
 * [CheckoutRepository] on the backend. The payment lookup asks for the cards, tenders and time
 * slots at once; the loyalty points follow when the payment config supports loyalty for the
 * user's email. [dispose] drops requests still running.
 */
class CheckoutRepo(
    private val apiCalls: ApiCalls,
    private val view: CheckoutView?,
    private val cacheManager: CacheManager
) : CheckoutRepository {

    /**
     * Holds every request started here, so dispose can stop them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * The discount, order and Google Pay order calls pass the callback to ApiCalls unchanged; only
     * the returned disposable is kept here.
     */
    override fun applyDiscount(discountRequest: DiscountRequest, cartId: String, callback: ResponseCallback<ShoppingCart>) {
        disposables.add(apiCalls.applyDiscount(discountRequest, cartId, callback))
    }

    override fun createOrder(order: CreateOrder, callback: ResponseCallback<Order>) {
        disposables.add(apiCalls.createOrder(order, callback))
    }

    override fun createGooglePayOrder(order: CreateGooglePayOrder, callback: ResponseCallback<Order>) {
        disposables.add(apiCalls.createGooglePayOrder(order, callback))
    }

    /**
     * Single-brand meal plan: there is no FreedomPay id and no stations, so lookUp sends an empty
     * stations array.
     */
    override fun getMealPlanPaymentCards(
        tenderId: String?, selectedBrandId: String?, selectedMenuId: String?,
        canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, orderPockitPointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    ) = lookUp(tenderId, null, selectedBrandId, selectedMenuId, null, canPickUp, canDeliver, hasMarketPlace,
        userId, userEmail, orderPockitPointRequest, callback)

    /**
     * Single-brand FreedomPay: the same as the meal plan form, plus the FreedomPay id.
     */
    override fun getFreedomPayPaymentCards(
        tenderId: String?, freedomPayId: String?, selectedBrandId: String?, selectedMenuId: String?,
        canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, orderPockitPointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    ) = lookUp(tenderId, freedomPayId, selectedBrandId, selectedMenuId, null, canPickUp, canDeliver, hasMarketPlace,
        userId, userEmail, orderPockitPointRequest, callback)

    /**
     * Marketplace meal plan: the menu is sent as null and the time slot's stations are sent
     * instead.
     */
    override fun getMarketPlaceMealPlanPaymentCards(
        tenderId: String?, selectedBrandId: String?, marketPlaceTimeSlot: MarketPlaceTimeSlotRequestDTO,
        canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, orderPockitPointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    ) = lookUp(tenderId, null, selectedBrandId, null, marketPlaceTimeSlot, canPickUp, canDeliver, hasMarketPlace,
        userId, userEmail, orderPockitPointRequest, callback)

    /**
     * Marketplace FreedomPay: both ids and the stations, with no menu.
     */
    override fun getMarketPlaceFreedomPayPaymentCards(
        mealPlanId: String?, freedompayId: String?, brand: String?, marketPlaceTimeSlot: MarketPlaceTimeSlotRequestDTO,
        canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, orderPockitPointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    ) = lookUp(mealPlanId, freedompayId, brand, null, marketPlaceTimeSlot, canPickUp, canDeliver, hasMarketPlace,
        userId, userEmail, orderPockitPointRequest, callback)

    /**
     * Builds one request body for all four lookup forms, then chains the points lookup on success.
     */
    private fun lookUp(
        mealPlanId: String?, freedomPayId: String?, brandId: String?, menuId: String?,
        stations: MarketPlaceTimeSlotRequestDTO?, canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, pointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    ) {
        val body = JsonObject()
        // For a null String, Gson's addProperty writes a JSON null, so an absent id is still sent
        // as a key.
        body.addProperty("mealplan", mealPlanId)
        body.addProperty("freedompay", freedomPayId)
        body.addProperty("brand", brandId)
        body.addProperty("menu", menuId)
        // A null time slot or a null station list is sent as an empty array, not left out.
        body.add("stations", apiCalls.gson.toJsonTree(stations?.stations.orEmpty()))
        body.addProperty("pickup", canPickUp)
        body.addProperty("delivery", canDeliver)
        // Stations imply marketplace: with hasMarketPlace false and two stations this gives true,
        // and with no stations it gives false.
        body.addProperty("marketplace", hasMarketPlace || stations?.stations?.isNotEmpty() == true)
        body.addProperty("user", userId)
        disposables.add(apiCalls.getPaymentCards(body, object : ApiCallback<MealPlanWithPaymentCard> {
            override fun onSuccess(result: MealPlanWithPaymentCard) {
                // Cards reach the callback before the points request starts, so a later points
                // failure does not take back the cards already delivered.
                callback.onMealPlanWithPaymentCard(result)
                loadPoints(userEmail, pointRequest, callback)
            }

            override fun onError(error: Throwable) {
                // On any error loadPoints is not run; an IOException is reported as no connection,
                // and anything else as a failed card lookup.
                if (error is IOException) callback.onNoConnection(error) else callback.onMealPlanWithPaymentCardFail()
            }
        }))
    }

    private fun loadPoints(userEmail: String?, request: OrderPockitPointRequest, callback: RewardPointCallback<RewardPoint?>) {
        // Loyalty needs a cached payment config, an email and the config's approval of that email;
        // if any is missing, the callback hears that loyalty is not supported and no request is
        // sent.
        val config = cacheManager.paymentConfig
        if (config == null || userEmail == null || !config.isLoyaltySupported(userEmail)) {
            callback.onLoyaltyNotSupported()
            return
        }
        disposables.add(apiCalls.getRewardPoints(request, object : ApiCallback<RewardPoint> {
            override fun onSuccess(result: RewardPoint) = callback.onSuccess(result)

            override fun onError(error: Throwable) {
                when {
                    error is IOException -> callback.onNoConnection(error)
                    // This branch must come before the general ApiException branch, which would
                    // otherwise catch the not-enrolled code.
                    error is ApiException && error.code == "USER_NOT_ENROLLED" -> callback.onUserNotEnrolled()
                    error is ApiException -> callback.onLoyaltyResponseError(LoyaltyResponseError().apply {
                        // The HTTP status is stored as a Double, so 404 becomes 404.0.
                        code = error.httpStatus.toDouble()
                        message = error.message
                    })
                    else -> callback.onResponseError(error)
                }
            }
        }))
    }

    /**
     * Disposes every request still held; clear leaves the container usable, so later calls can
     * still add requests.
     */
    fun dispose() {
        disposables.clear()
    }
}
