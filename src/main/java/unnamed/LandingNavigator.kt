package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.compass_canada.boost.R
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.patron.location.LocationSearchActivity

/** Where the landing screen sends a signed-in user. */
object LandingNavigator {

    /** The main screen at the saved location [locationId]. */
    @JvmStatic
    fun createLocationIntent(context: Context, locationId: String): Intent =
        Intent(context, MainNavigation::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(context.getString(R.string.last_location), locationId)

    /** The location choice, for a signed-in user with no saved location. */
    @JvmStatic
    fun openLocationSelection(activity: Activity) {
        activity.startActivity(Intent(activity, LocationSearchActivity::class.java))
        activity.finish()
    }
}
