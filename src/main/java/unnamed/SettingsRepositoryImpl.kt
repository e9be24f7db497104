package unnamed

import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings

/** The picked location ([storage]) and its settings as the session keeps them ([cacheManager]). */
class SettingsRepositoryImpl(
    private val cacheManager: CacheManager,
    private val storage: LocalStorage
) : SettingsRepository {

    override fun getSettings(): GlobalSettings? {
        val locationId = storage.location?.id ?: return null
        return cacheManager.getGlobalSettings(locationId)
    }
}
