package unnamed

import com.google.gson.JsonElement
import io.ralrinia.compasswidget.responses.dh2.user.FCMToken
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in user's requests as Retrofit declares them, answered as Rx Observables
 * (ApiClient.privateApiCall). The same paths as ApiService; only the Rx type differs.
 * Each area keeps its requests in its own region.
 */
interface PrivateApiCall {

    // region start
    @PUT("users/{userId}/fcm-token")
    fun updateFcmToken(
        @Path("userId") userId: String,
        @Body fcmToken: FCMToken
    ): Observable<ApiResponse<JsonElement>>
    // endregion

    // region account
    // endregion

    // region home
    @retrofit2.http.GET("locations/{locationId}/payment-config")
    fun getPaymentConfig(
        @retrofit2.http.Path("locationId") locationId: String
    ): Observable<io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig>

    @retrofit2.http.GET("locations/{locationId}/settings")
    fun getGlobalSettings(
        @retrofit2.http.Path("locationId") locationId: String
    ): Observable<io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings>

    @retrofit2.http.GET("locations/{locationId}/announcements")
    fun getAnnouncements(
        @retrofit2.http.Path("locationId") locationId: String
    ): Observable<io.ralrinia.compasswidget.responses.dh2.announcement.Announcement>

    @retrofit2.http.GET("users/{userId}/orders")
    fun getUserOrders(
        @retrofit2.http.Path("userId") userId: String,
        @retrofit2.http.Query("active") active: Boolean?,
        @retrofit2.http.Query("location") locationId: String?
    ): Observable<io.ralrinia.compasswidget.responses.dh2.orderhistory.UserOrderHistory>
    // endregion

    // region menus
    // endregion

    // region basket
    // endregion

    // region checkout
    // endregion

    // region orders
    // endregion

    // region mealplan
    // endregion

    // region self
    // endregion
}
