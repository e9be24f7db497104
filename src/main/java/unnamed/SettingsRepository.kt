package unnamed

import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings

/** The settings of the location the user picked (null until they are loaded). */
interface SettingsRepository {
    fun getSettings(): GlobalSettings?
}
