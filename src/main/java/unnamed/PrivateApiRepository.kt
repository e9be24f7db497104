package unnamed

import io.ralrinia.compasswidget.responses.dh2.announcement.Announcement
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import io.reactivex.Observable

/** The signed-in user's requests (PrivateApiCall) as the screens' models use them. */
class PrivateApiRepository(private val api: PrivateApiCall) {

    // region home
    fun getPaymentConfig(locationId: String): Observable<PaymentConfig> = api.getPaymentConfig(locationId)

    fun getGlobalSettings(locationId: String): Observable<GlobalSettings> = api.getGlobalSettings(locationId)

    fun getAnnouncements(locationId: String): Observable<Announcement> = api.getAnnouncements(locationId)
    // endregion
}
