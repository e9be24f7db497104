package unnamed

import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import io.ralrinia.compasswidget.responses.dh2.user.RefreshTokenRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's client for its backend: Retrofit over OkHttp with Gson. The base URL is the string
 * resource api_base_url. Requests carry the signed-in user's access token. Request methods run
 * off the main thread and answer their callback on the main thread; a server error status
 * reaches the callback as an ApiException.
 *
 * Reached as ApiClient.getInstance() (Java and Kotlin), ApiClient.instance and
 * ApiClient.instance(): one shared client. `ApiClient()` builds another one on the same settings.
 */
class ApiClient {

    val gson: Gson = Gson()

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request()
            val token = accessToken()
            if (token == null || request.header("Authorization") != null) {
                chain.proceed(request)
            } else {
                chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
            }
        }
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /** The requests as Rx Singles (also reached as getApiService()). */
    @get:JvmName("apiServiceValue")
    val apiService: ApiService = retrofit.create(ApiService::class.java)

    fun getApiService(): ApiService = apiService

    /** The signed-in user's requests as Rx Observables. */
    val privateApiCall: PrivateApiCall = retrofit.create(PrivateApiCall::class.java)

    // region plumbing (shared; keep stable)

    /** Runs [request] on the IO scheduler; [onSuccess]/[onError] run on the main thread. */
    fun <T : Any> call(request: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        request
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .onErrorResumeNext { error: Throwable -> Single.error(ApiException.of(error)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })

    /** Same as [call] for a stream: every item reaches [onNext]. */
    fun <T : Any> call(request: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        request
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .onErrorResumeNext { error: Throwable -> Observable.error(ApiException.of(error)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNext(it) }, { onError(it) })

    /** [request]'s answer to an ApiCallback / ResponseCallback / ResultCallback. */
    fun <T : Any> call(request: Single<T>, callback: ApiCallback<T>): Disposable =
        call(request, { callback.onSuccess(it) }, { callback.onError(it) })

    /**
     * [request]'s answer to a ResponseListener: an I/O failure is "no connection", any other
     * failure (an ApiException for an error status) a response error.
     */
    fun <T : Any> call(request: Single<T>, listener: ResponseListener<T>): Disposable =
        call(request, { listener.onSuccess(it) }, { error ->
            if (error is IOException) listener.onNoConnection(error) else listener.onResponseError(error)
        })

    // endregion

    // region start

    /** Trades the refresh token for a new auth (new access and refresh tokens). */
    fun refreshToken(request: RefreshTokenRequest, callback: ResultCallback<Auth>): Disposable =
        call(apiService.refreshToken(request), callback)

    // endregion

    // region account

    /** Creates the account; the answer is the new user's auth (signed in). */
    fun createUser(
        request: io.ralrinia.compasswidget.responses.dh2.user.CreateUserRequest,
        callback: ApiCallback<Auth>
    ): Disposable = call(apiService.createUser(request), callback)

    /** Signs in with an email and password. */
    fun signIn(email: String, password: String, callback: ApiCallback<Auth>): Disposable =
        call(apiService.signIn(io.ralrinia.compasswidget.responses.dh2.user.User(email = email, password = password)), callback)

    /** Asks for a password reset mail to [request]'s email. */
    fun resetPassword(
        request: io.ralrinia.compasswidget.responses.dh2.forgotpassword.ResetPasswordRequest,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.forgotpassword.ForgotPassword>
    ): Disposable = call(apiService.resetPassword(request), callback)

    /** Saves the signed-in user's profile; the answer is the updated user. */
    fun updateUser(
        userId: String,
        request: io.ralrinia.compasswidget.responses.dh2.user.UpdateUserRequest,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.user.User>
    ): Disposable = call(apiService.updateUser(userId, request), callback)

    /** Changes the signed-in user's password (the current one must match). */
    fun changePassword(
        userId: String,
        request: io.ralrinia.compasswidget.responses.dh2.user.ChangePasswordRequest,
        callback: ApiCallback<ApiResponse<com.google.gson.JsonElement>>
    ): Disposable = call(apiService.changePassword(userId, request), callback)

    // endregion

    // region home
    /** Locations whose name contains [query]. */
    fun searchLocations(query: String, callback: ApiCallback<List<io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location>>): Disposable =
        call(apiService.searchLocations(query), callback)

    /** The user's active orders (at [locationId] when given). */
    fun getActiveOrders(userId: String, locationId: String?, callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.orderhistory.UserOrderHistory>): Disposable =
        call(apiService.getUserOrders(userId, true, locationId), callback)
    // endregion

    // region menus

    /** One menu with its groups, items and options. */
    fun fetchMenu(menuId: String, listener: ResponseListener<io.ralrinia.compasswidget.responses.dh2.menu.Menu>): Disposable =
        call(apiService.getMenu(menuId, null, null), listener)

    /**
     * Starts a cart for [brandId]'s menu [menuId] with its first line; [isDelivery] sets the cart's
     * order type, [marketPlaceId] (may be null) ties it to a marketplace.
     */
    fun createCart(
        menuId: String,
        brandId: String,
        isDelivery: Boolean,
        marketPlaceId: String?,
        item: io.ralrinia.compasswidget.responses.dh2.shoppingcart.RequestItem,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable {
        val body = com.google.gson.JsonObject()
        body.addProperty("menu", menuId)
        body.addProperty("brand", brandId)
        body.addProperty("location", marketPlaceId)
        body.add("is", com.google.gson.JsonObject().apply { addProperty("type", if (isDelivery) "delivery" else "pickup") })
        body.add("items", com.google.gson.JsonArray().apply { add(gson.toJsonTree(item)) })
        return call(apiService.createCart(body), callback)
    }

    /**
     * Adds the request's lines to cart [cartId], or with [isEditing] replaces the line at [index]
     * by it. [validate] asks the server to check the lines against the menu (options min/max).
     */
    fun updateCart(
        cartId: String,
        request: io.ralrinia.compasswidget.responses.dh2.shoppingcart.CartItemsRequest,
        isEditing: Boolean,
        index: Int,
        validate: Boolean,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable =
        if (isEditing) call(apiService.updateCartItem(cartId, index, request, validate), callback)
        else call(apiService.addCartItems(cartId, request, validate), callback)

    /** Removes the lines named in [request] (by their _index) from cart [cartId]. */
    @Suppress("UNUSED_PARAMETER")
    fun deleteCartItems(
        cartId: String,
        request: io.ralrinia.compasswidget.responses.dh2.deletecart.DeleteCart,
        index: Int,
        validate: Boolean,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable = call(apiService.deleteCartItems(cartId, request, validate), callback)

    // endregion

    // region basket

    /** Cart [cartId] as the backend has it (lines and totals). */
    fun getCart(cartId: String, listener: ResponseListener<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>): Disposable =
        call(apiService.getCart(cartId), listener)

    /** Applies the voucher's promo code to cart [cartId]; an unknown or expired code is an ApiException. */
    fun applyPromoCode(
        cartId: String,
        voucher: io.ralrinia.compasswidget.responses.dh2.promo.Voucher,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable = call(apiService.applyPromoCode(cartId, voucher), callback)

    /** Removes the promo code applied to cart [cartId]. */
    fun removePromoCode(
        cartId: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable = call(apiService.removePromoCode(cartId), callback)
    // endregion

    // region checkout

    /**
     * Applies the request's payment method (meal plan tender, card, wallet) and meal swipes to
     * cart [cartId]; answers the cart re-priced.
     */
    fun applyDiscount(
        request: io.ralrinia.compasswidget.responses.dh2.shoppingcart.DiscountRequest,
        cartId: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable = call(apiService.applyDiscount(cartId, request), callback)

    /** Places the order of the request's cart; answers the order (status placed). */
    fun createOrder(
        order: io.ralrinia.compasswidget.responses.dh2.order.CreateOrder,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.orderhistory.Order>
    ): Disposable = call(apiService.createOrder(order), callback)

    /** Places an order paid with a Google Pay token. */
    fun createGooglePayOrder(
        order: io.ralrinia.compasswidget.responses.dh2.order.CreateGooglePayOrder,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.orderhistory.Order>
    ): Disposable = call(apiService.createGooglePayOrder(order), callback)

    /**
     * The user's payment cards (Exact, FreedomPay), meal plan tenders and the pickup and delivery
     * time slots for the request's brand (or marketplace stations).
     */
    fun getPaymentCards(
        request: com.google.gson.JsonElement,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard>
    ): Disposable = call(apiService.getPaymentCards(request), callback)

    /** The loyalty points an order of the request's amount and items earns. */
    fun getRewardPoints(
        request: io.ralrinia.compasswidget.responses.dh2.loyalty.OrderPockitPointRequest,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.loyalty.RewardPoint>
    ): Disposable = call(apiService.getRewardPoints(request), callback)
    // endregion

    // region orders

    /** Order [orderId] (GET orders/{id}); getOrder, fetchOrder and getOrderById are this one request. */
    fun getOrder(
        orderId: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.orderhistory.Order>
    ): Disposable = call(apiService.getOrder(orderId), callback)

    fun fetchOrder(
        orderId: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.orderhistory.Order>
    ): Disposable = getOrder(orderId, callback)

    fun getOrderById(
        orderId: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.orderhistory.Order>
    ): Disposable = getOrder(orderId, callback)

    /** Cart [cartId] (the basket's GET carts/{id}) for listeners of a nullable cart too. */
    fun getShoppingCart(
        cartId: String,
        listener: ResponseListener<in io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable = callOrders(apiService.getCart(cartId), listener)

    fun fetchShoppingCart(
        cartId: String,
        listener: ResponseListener<in io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable = callOrders(apiService.getCart(cartId), listener)

    /**
     * The reorder cart of cart [cartId] for the order type in [orderType]; getReorderCart and
     * fetchCart are this one request. A refused reorder reaches onResponseError as the
     * retrofit2.HttpException with its status (400: no item can be reordered).
     */
    fun getReorderCart(
        cartId: String,
        orderType: io.ralrinia.compasswidget.responses.dh2.orderhistory.OrderTypeRequest,
        listener: ResponseListener<in io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable = callOrders(apiService.getReorderCart(cartId, orderType), listener)

    fun fetchCart(
        cartId: String,
        orderType: io.ralrinia.compasswidget.responses.dh2.orderhistory.OrderTypeRequest,
        listener: ResponseListener<in io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    ): Disposable = getReorderCart(cartId, orderType, listener)

    /** The public config of brand (or marketplace) [id]. */
    fun getPublicConfig(
        id: String,
        listener: ResponseListener<in io.ralrinia.compasswidget.responses.dh2.mealPlans.PublicConfig>
    ): Disposable = callOrders(apiService.getPublicConfig(id), listener)

    /** Brand [brandId]'s global settings. */
    fun fetchGlobalSettings(
        brandId: String,
        listener: ResponseListener<in io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings>
    ): Disposable = callOrders(apiService.getBrandSettings(brandId), listener)

    /** Adds [items] to order [orderId] ({"items": [...]}). */
    fun addItems(
        orderId: String,
        items: List<io.ralrinia.compasswidget.responses.dh2.menu.Item>,
        listener: ResponseListener<in com.google.gson.JsonElement>
    ): Disposable {
        val body = com.google.gson.JsonObject()
        body.add("items", gson.toJsonTree(items))
        return callOrders(apiService.addOrderItems(orderId, body), listener)
    }

    /**
     * [request]'s answer to a ResponseListener of the answer's type or a supertype. Failures pass
     * as they come: an I/O failure is "no connection", an error status the HttpException.
     */
    private fun <T : Any> callOrders(request: Single<T>, listener: ResponseListener<in T>): Disposable =
        request
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onSuccess(it) }, { error ->
                if (error is IOException) listener.onNoConnection(error) else listener.onResponseError(error)
            })

    // endregion

    // region mealplan
    /** The meal plan's sign-up details (auth) and the signed-in user's tenders of it. */
    fun getMealPlanDetails(
        mealPlanId: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDetails>
    ): Disposable = call(apiService.getMealPlanDetails(mealPlanId), callback)

    /**
     * Adds a tender of the meal plan from what its provider needs: username and password, an ITC
     * credential or a CBORD token. Answers the user's tenders of the plan.
     */
    fun addMealPlanTender(
        mealPlanId: String,
        request: Map<String, String>,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders>
    ): Disposable = call(apiService.addMealPlanTender(mealPlanId, request), callback)

    fun deleteMealPlanTender(
        mealPlanId: String,
        tenderId: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders>
    ): Disposable = call(apiService.deleteMealPlanTender(mealPlanId, tenderId), callback)

    /** Sends the confirmation email of the user's unvalidated tender again; answers the tender. */
    fun resendMealPlanVerification(
        mealPlanId: String,
        email: String?,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender>
    ): Disposable = call(apiService.resendMealPlanVerification(mealPlanId, mapOf("email" to email)), callback)

    /** A FreedomPay wallet session for the signed-in user. */
    fun createSessionKey(
        freedompayId: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.freedompay.SessionKey>
    ): Disposable = call(apiService.createSessionKey(freedompayId), callback)

    /** A Braintree client token (its "token" member) to tokenize a card with. */
    fun getBraintreeToken(braintreeId: String, callback: ApiCallback<com.google.gson.JsonObject>): Disposable =
        call(apiService.getBraintreeToken(braintreeId), callback)

    /** Saves the card behind a Braintree payment method nonce. */
    fun addBraintreeCard(
        braintreeId: String,
        request: io.ralrinia.compasswidget.responses.dh2.brainTree.BrainTreeTokenRequest,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod>
    ): Disposable = call(apiService.addBraintreeCard(braintreeId, request), callback)

    /** Saves a card from its details through the Exact gateway. */
    fun addExactCard(
        exactId: String,
        request: io.ralrinia.compasswidget.responses.dh2.exact.CardDetails,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod>
    ): Disposable = call(apiService.addExactCard(exactId, request), callback)
    // endregion

    // region self
    /** Checks the signed-in user in at a self checkout store with the card read from their NFC card. */
    fun checkIn(
        request: io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInRequestBody,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInDTO>
    ): Disposable = call(apiService.checkIn(request), callback)

    /** The brand a receipt barcode (or a brand id) belongs to. */
    fun getReceiptBrand(
        code: String,
        callback: ApiCallback<io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand>
    ): Disposable = call(apiService.getReceiptBrand(code), callback)
    // endregion

    companion object {

        private var shared: ApiClient? = null

        /** The shared client. */
        @JvmStatic
        @Synchronized
        fun getInstance(): ApiClient = shared ?: ApiClient().also { shared = it }

        /** The shared client (Kotlin property form). */
        @get:JvmName("instanceValue")
        @JvmStatic
        val instance: ApiClient
            get() = getInstance()

        /** The shared client (function form). */
        @JvmStatic
        fun instance(): ApiClient = getInstance()

        // Static helpers of an area go here, each in a "// region <area>" block.

        // region menus
        /** The brand requests (getBrand) on the shared client. */
        @JvmStatic
        fun brandRepository(): BrandRepository = BrandRepository(getInstance())
        // endregion

        private fun baseUrl(): String = MainApplication.getInstance().getString(R.string.api_base_url)

        private fun accessToken(): String? =
            MainApplication.getInstance()?.let { CacheManager.getInstance(it).auth?.access?.token }
    }
}
