package unnamed

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings

/**
 * PreferencesManager over the app's stores: the location in the CacheSource (LocalStorage), the
 * payment config in the session (CacheManager), global settings per location in LocalStorage.
 */
class HubDataSource(
    private val cacheManager: CacheManager,
    private val cacheSource: CacheSource
) : PreferencesManager {

    override fun getLocation(): Location? = cacheSource.location

    override fun lastLocation(): Location? = cacheSource.location

    override fun saveLocation(location: Location) {
        cacheSource.location = location
    }

    override fun saveGlobalSettings(locationId: String, settings: GlobalSettings) {
        cacheSource.saveGlobalSettings(locationId, settings)
    }

    override fun savePaymentConfig(config: PaymentConfig) {
        cacheManager.savePaymentConfig(config)
    }
}
