package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.announcement.AnnouncementInfo
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings

/** The location data the hub (main screen and home list) loads. Callbacks run on the main thread. */
interface HubModel {
    fun loadPaymentConfig(locationId: String, onSuccess: (PaymentConfig) -> Unit, onError: (Throwable) -> Unit)

    fun loadGlobalSettings(locationId: String, onSuccess: (GlobalSettings, String) -> Unit, onError: (Throwable) -> Unit)

    /** Saved brands first (when there are any), then the backend's. */
    fun loadLocationBrands(locationId: String, onSuccess: (LocationBrands) -> Unit, onError: (Throwable) -> Unit)

    fun loadAnnouncements(locationId: String, onSuccess: (List<AnnouncementInfo>) -> Unit, onError: (Throwable) -> Unit)

    /** The signed-in user's active orders at the location. */
    fun loadActiveOrders(locationId: String, onSuccess: (List<Order>) -> Unit, onError: (Throwable) -> Unit)

    fun dispose()
}
