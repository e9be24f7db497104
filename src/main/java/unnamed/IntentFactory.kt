package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.ralrinia.ca.base.patron.prompt.PromptActivity

/** The screens a user starts on once signed in (or signed up). */
object IntentFactory {

    /**
     * The home of the saved location when there is one; otherwise the location prompt, which asks
     * for the location permission and routes on to the profile's last location or the location
     * picker. [extras], when given, go along to that screen.
     */
    @JvmStatic
    fun createStartIntent(context: Context, extras: Bundle?, localStorage: LocalStorage): Intent {
        val locationId = localStorage.savedLocation?.id
        val intent = if (locationId != null) {
            LandingNavigator.createLocationIntent(context, locationId)
        } else {
            Intent(context, PromptActivity::class.java).putExtra("regKey", true)
        }
        extras?.let { intent.putExtras(it) }
        return intent
    }
}
