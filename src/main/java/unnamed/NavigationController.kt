package unnamed

import android.app.Activity

/**
 * Moves between screens: back, close, home, or to the cart (checkout). A screen that is one of
 * these destinations itself overrides the matching member; [NavigationController] (the function)
 * gives one that works on an activity.
 */
interface NavigationController {

    fun openCart() {}

    fun navigateBack() {}

    fun close() {}

    fun navigateToHome() {}
}

/**
 * Navigation on [activity]: back is the activity's back press, close finishes it, home finishes
 * it and brings the app's launch screen back to the top.
 */
fun NavigationController(activity: Activity): NavigationController = object : NavigationController {

    override fun navigateBack() = activity.onBackPressed()

    override fun close() = activity.finish()

    override fun navigateToHome() {
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { home ->
            home.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(home)
        }
        activity.finish()
    }
}
