package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows which activity the user sees: the current one is the activity resumed last, the last
 * one the activity resumed before it. Registered with the application's lifecycle callbacks.
 */
class ActivityTracker(private val application: Application) : Application.ActivityLifecycleCallbacks {

    var currentActivity: WeakReference<Activity>? = null
        private set

    var lastActivity: WeakReference<Activity>? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        if (currentActivity?.get() !== activity) {
            lastActivity = currentActivity
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
