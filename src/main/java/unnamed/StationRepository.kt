package unnamed

import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings

/** The session facts the station list needs: the service mode and the brands' settings. */
class StationRepository(
    private val cacheManager: CacheManager,
    private val localStorage: LocalStorage
) {

    /** Service mode 1 is delivery. */
    fun isDelivery(): Boolean = cacheManager.serviceMode == 1

    /** A brand's settings as saved for it, else the picked location's, else the defaults. */
    fun getGlobalSettings(brandId: String?): GlobalSettings =
        brandId?.let { cacheManager.getGlobalSettings(it) }
            ?: localStorage.location?.id?.let { localStorage.getGlobalSettings(it) }
            ?: GlobalSettings()
}
