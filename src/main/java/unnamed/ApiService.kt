/*
 * Declares the backend's HTTP endpoints for Retrofit. Each method's annotation gives the verb and
 * the relative path, @Path fills a placeholder in that path, @Query adds a URL parameter, and
 * @Body is serialized as the request body. Every call answers with an Rx Single that emits the
 * parsed body once or fails. On an error status it fails with Retrofit's HttpException, which
 * ApiException.of turns into an ApiException. The interface keeps no state, and the base URL and
 * converters come from the Retrofit instance that builds it.
 */
package unnamed

import com.google.gson.JsonElement
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import io.ralrinia.compasswidget.responses.dh2.user.FCMToken
import io.ralrinia.compasswidget.responses.dh2.user.RefreshTokenRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The backend's requests as Retrofit declares them, answered as Rx Singles. ApiClient wraps them
 * for callers that pass callbacks; ApiClient.apiService hands them out as they are.
 * Each area keeps its requests in its own region.
 */
interface ApiService {

    // region start
    @POST("auth/refresh")
    fun refreshToken(@Body request: RefreshTokenRequest): Single<Auth>

    /**
     * Sends the device token for user userId. The answer keeps its data as an untyped JsonElement
     * inside the ApiResponse envelope, so only the envelope's message is typed.
     */
    @PUT("users/{userId}/fcm-token")
    fun updateFcmToken(
        @Path("userId") userId: String,
        @Body fcmToken: FCMToken
    ): Single<ApiResponse<JsonElement>>
    // endregion

    // region account
    @POST("users")
    fun createUser(
        @Body request: io.ralrinia.compasswidget.responses.dh2.user.CreateUserRequest
    ): Single<Auth>

    /** Signs in with the email and password of [credentials]. */
    @POST("auth/login")
    fun signIn(@Body credentials: io.ralrinia.compasswidget.responses.dh2.user.User): Single<Auth>

    /**
     * The answer parses as ForgotPassword rather than as the ApiResponse envelope that
     * updateFcmToken and changePassword use.
     */
    @POST("auth/reset-password")
    fun resetPassword(
        @Body request: io.ralrinia.compasswidget.responses.dh2.forgotpassword.ResetPasswordRequest
    ): Single<io.ralrinia.compasswidget.responses.dh2.forgotpassword.ForgotPassword>

    /**
     * Sends the request body to user userId's resource with PUT, and the answer parses as a full
     * User.
     */
    @PUT("users/{userId}")
    fun updateUser(
        @Path("userId") userId: String,
        @Body request: io.ralrinia.compasswidget.responses.dh2.user.UpdateUserRequest
    ): Single<io.ralrinia.compasswidget.responses.dh2.user.User>

    /**
     * Like updateFcmToken, this answers with the envelope around untyped JSON, so success shows as
     * the Single succeeding rather than as a typed field.
     */
    @PUT("users/{userId}/password")
    fun changePassword(
        @Path("userId") userId: String,
        @Body request: io.ralrinia.compasswidget.responses.dh2.user.ChangePasswordRequest
    ): Single<ApiResponse<JsonElement>>
    // endregion

    // region home
    /** Locations whose name contains [query] (any case). */
    @retrofit2.http.GET("locations")
    fun searchLocations(
        @retrofit2.http.Query("search") query: String
    ): Single<List<io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location>>

    /** A location with its brands and marketplaces. */
    @retrofit2.http.GET("locations/{locationId}/brands")
    fun getLocationBrands(
        @retrofit2.http.Path("locationId") locationId: String
    ): Single<ApiResponse<io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands>>

    /** A user's orders: active only when [active] is true, past only when false; at one location when given. */
    @retrofit2.http.GET("users/{userId}/orders")
    fun getUserOrders(
        @retrofit2.http.Path("userId") userId: String,
        @retrofit2.http.Query("active") active: Boolean?,
        @retrofit2.http.Query("location") locationId: String?
    ): Single<io.ralrinia.compasswidget.responses.dh2.orderhistory.UserOrderHistory>
    // endregion

    // region menus
    @retrofit2.http.GET("brands/{brandId}")
    fun getBrand(@Path("brandId") brandId: String): Single<io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand>

    /**
     * Retrofit leaves out a null group or company, so the query string carries only the parameters
     * that were given, for example just ?group=x when company is null.
     */
    @retrofit2.http.GET("menus/{menuId}")
    fun getMenu(
        @Path("menuId") menuId: String,
        @retrofit2.http.Query("group") group: String?,
        @retrofit2.http.Query("company") company: String?
    ): Single<io.ralrinia.compasswidget.responses.dh2.menu.Menu>

    /**
     * The new cart goes as a raw JsonElement, so no typed request class checks its shape before it
     * is sent.
     */
    @POST("carts")
    fun createCart(@Body cart: JsonElement): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>

    /**
     * A non-null Boolean is always sent, as ?validate=true or ?validate=false. The answer is the
     * whole updated cart, not just the added lines.
     */
    @POST("carts/{cartId}/items")
    fun addCartItems(
        @Path("cartId") cartId: String,
        @Body items: io.ralrinia.compasswidget.responses.dh2.shoppingcart.CartItemsRequest,
        @retrofit2.http.Query("validate") validate: Boolean
    ): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>

    /**
     * The index fills the path as a decimal number, so cart id abc with index 2 gives
     * carts/abc/items/2. It takes the same validate flag and returns the same whole-cart answer as
     * addCartItems.
     */
    @PUT("carts/{cartId}/items/{index}")
    fun updateCartItem(
        @Path("cartId") cartId: String,
        @Path("index") index: Int,
        @Body items: io.ralrinia.compasswidget.responses.dh2.shoppingcart.CartItemsRequest,
        @retrofit2.http.Query("validate") validate: Boolean
    ): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>

    @retrofit2.http.HTTP(method = "DELETE", path = "carts/{cartId}/items", hasBody = true)
    fun deleteCartItems(
        @Path("cartId") cartId: String,
        @Body items: io.ralrinia.compasswidget.responses.dh2.deletecart.DeleteCart,
        @retrofit2.http.Query("validate") validate: Boolean
    ): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    // endregion

    // region basket
    @retrofit2.http.GET("carts/{cartId}")
    fun getCart(@Path("cartId") cartId: String): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>

    /**
     * The voucher goes in a PUT to the cart's promo path, and the answer is the whole cart rather
     * than the promo alone.
     */
    @PUT("carts/{cartId}/promo")
    fun applyPromoCode(
        @Path("cartId") cartId: String,
        @Body voucher: io.ralrinia.compasswidget.responses.dh2.promo.Voucher
    ): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>

    /**
     * This is a plain DELETE with no body, unlike deleteCartItems, and it also answers with the
     * whole cart.
     */
    @retrofit2.http.DELETE("carts/{cartId}/promo")
    fun removePromoCode(@Path("cartId") cartId: String): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>
    // endregion

    // region checkout
    @PUT("carts/{cartId}/payment")
    fun applyDiscount(
        @Path("cartId") cartId: String,
        @Body request: io.ralrinia.compasswidget.responses.dh2.shoppingcart.DiscountRequest
    ): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>

    /**
     * The answer is the same Order type that getOrder and the order history return.
     */
    @POST("orders")
    fun createOrder(@Body order: io.ralrinia.compasswidget.responses.dh2.order.CreateOrder): Single<io.ralrinia.compasswidget.responses.dh2.orderhistory.Order>

    /**
     * This uses its own path and request type, CreateGooglePayOrder, but answers with the same
     * Order type as createOrder.
     */
    @POST("orders/googlepay")
    fun createGooglePayOrder(@Body order: io.ralrinia.compasswidget.responses.dh2.order.CreateGooglePayOrder): Single<io.ralrinia.compasswidget.responses.dh2.orderhistory.Order>

    /**
     * Uses POST so the criteria can travel as a raw JSON body, and the answer parses as
     * MealPlanWithPaymentCard.
     */
    @POST("checkout/payment-cards")
    fun getPaymentCards(@Body request: JsonElement): Single<io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard>

    /**
     * This is also a POST with a typed body, OrderPockitPointRequest, and it answers with a
     * RewardPoint.
     */
    @POST("loyalty/points")
    fun getRewardPoints(@Body request: io.ralrinia.compasswidget.responses.dh2.loyalty.OrderPockitPointRequest): Single<io.ralrinia.compasswidget.responses.dh2.loyalty.RewardPoint>
    // endregion

    // region orders
    /** One order with its details, payment and the "is" flags of its status. */
    @retrofit2.http.GET("orders/{orderId}")
    fun getOrder(@Path("orderId") orderId: String): Single<io.ralrinia.compasswidget.responses.dh2.orderhistory.Order>

    /** Adds items (receipt corrections) to order [orderId]. */
    @POST("orders/{orderId}/items")
    fun addOrderItems(@Path("orderId") orderId: String, @Body items: JsonElement): Single<JsonElement>

    /**
     * A new cart with the lines of cart [cartId] that can still be ordered as [orderType]'s order
     * type; 400 when none can.
     */
    @POST("carts/{cartId}/reorder")
    fun getReorderCart(
        @Path("cartId") cartId: String,
        @Body orderType: io.ralrinia.compasswidget.responses.dh2.orderhistory.OrderTypeRequest
    ): Single<io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart>

    /** The public config (KDS, runner app, single time slot) of a brand or marketplace. */
    @retrofit2.http.GET("config/public/{id}")
    fun getPublicConfig(@Path("id") id: String): Single<io.ralrinia.compasswidget.responses.dh2.mealPlans.PublicConfig>

    /** A brand's global settings. */
    @retrofit2.http.GET("brands/{brandId}/settings")
    fun getBrandSettings(@Path("brandId") brandId: String): Single<io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings>
    // endregion

    // region mealplan
    @retrofit2.http.GET("mealplan/{mealPlanId}")
    fun getMealPlanDetails(
        @Path("mealPlanId") mealPlanId: String
    ): Single<io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDetails>

    /**
     * The body is an untyped string map, so no request class fixes its keys. The answer is the
     * plan's tenders as MealPlanTenders.
     */
    @POST("mealplan/{mealPlanId}/tender")
    fun addMealPlanTender(
        @Path("mealPlanId") mealPlanId: String,
        @Body request: Map<String, String>
    ): Single<io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders>

    /**
     * Both ids fill path placeholders, no body is sent, and the answer is MealPlanTenders, as in
     * addMealPlanTender.
     */
    @retrofit2.http.DELETE("mealplan/{mealPlanId}/tender/{tenderId}")
    fun deleteMealPlanTender(
        @Path("mealPlanId") mealPlanId: String,
        @Path("tenderId") tenderId: String
    ): Single<io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders>

    /**
     * Unlike the map that addMealPlanTender takes, this map's values may be null.
     */
    @POST("mealplan/{mealPlanId}/verification")
    fun resendMealPlanVerification(
        @Path("mealPlanId") mealPlanId: String,
        @Body request: Map<String, String?>
    ): Single<io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender>

    /**
     * This POST has no body, so the freedompayId in the path is the only input.
     */
    @POST("payment/freedompay/{freedompayId}/session")
    fun createSessionKey(
        @Path("freedompayId") freedompayId: String
    ): Single<io.ralrinia.compasswidget.responses.dh2.freedompay.SessionKey>

    /**
     * The answer stays an untyped JsonObject, so no class fixes which fields it has.
     */
    @retrofit2.http.GET("payment/braintree/{braintreeId}/token")
    fun getBraintreeToken(
        @Path("braintreeId") braintreeId: String
    ): Single<com.google.gson.JsonObject>

    /**
     * Sends a BrainTreeTokenRequest and answers with a PaymentMethod, the same type that
     * addExactCard returns.
     */
    @POST("payment/braintree/{braintreeId}/card")
    fun addBraintreeCard(
        @Path("braintreeId") braintreeId: String,
        @Body request: io.ralrinia.compasswidget.responses.dh2.brainTree.BrainTreeTokenRequest
    ): Single<io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod>

    /**
     * Posts CardDetails to payment/exact/{exactId}/card and answers with the same PaymentMethod
     * type as addBraintreeCard.
     */
    @POST("payment/exact/{exactId}/card")
    fun addExactCard(
        @Path("exactId") exactId: String,
        @Body request: io.ralrinia.compasswidget.responses.dh2.exact.CardDetails
    ): Single<io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod>
    // endregion

    // region self
    @POST("frictionless/checkin")
    fun checkIn(
        @Body request: io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInRequestBody
    ): Single<io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInDTO>

    /**
     * Looks up a brand by the receipt code in the path. The answer is the same Brand type that
     * getBrand returns.
     */
    @retrofit2.http.GET("frictionless/receipt/{code}/brand")
    fun getReceiptBrand(
        @Path("code") code: String
    ): Single<io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand>
    // endregion
}
