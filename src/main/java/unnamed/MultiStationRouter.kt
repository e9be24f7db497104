package unnamed

import android.app.Activity

/** Where the station list goes: back to the screen it came from. */
class MultiStationRouter(private val activity: Activity) {

    fun navigateBack() {
        activity.finish()
    }
}
