package unnamed

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings

/** The saved location and the per-location settings that the hub and location search read and write. */
interface PreferencesManager {
    /** The current location, or null when none has been picked. */
    fun getLocation(): Location?

    /** The location picked last (the same saved location). */
    fun lastLocation(): Location?

    fun saveLocation(location: Location)

    fun saveGlobalSettings(locationId: String, settings: GlobalSettings)

    fun savePaymentConfig(config: PaymentConfig)
}
