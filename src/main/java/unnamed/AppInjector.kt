package unnamed

import android.app.Activity

/**
 * Hands a screen its collaborators before it is created. The app's screens reach theirs through
 * MainApplication and lazy fields, so there is nothing to set on them here.
 */
object AppInjector {

    @JvmStatic
    fun inject(activity: Activity) {
    }
}
