package unnamed

import io.ralrinia.ca.base.application.MainApplication
import java.util.Locale

/**
 * The locale the app shows its texts in: the app resources' first locale, else the device default.
 */
object LocaleHelper {

    @JvmStatic
    fun getLocale(): Locale =
        MainApplication.getInstance()?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
}
