/*
 * Starts a Screen's activity from the context it holds; get builds a new Router on each call.
 */
package unnamed

import android.content.Context
import android.content.Intent
import io.ralrinia.ca.base.activity.main.MainNavigation

/**
 * Opens the app's screens from a context (the push intents are Navigator.router's).
 */
class Router private constructor(private val context: Context) {

    fun navigate(screen: Screen) {
        val intent = when (screen) {
            // NEW_TASK lets a non-activity context start it, and CLEAR_TOP finishes whatever sits
            // above an existing main screen in the task.
            Screen.MAIN -> Intent(context, MainNavigation::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun get(context: Context): Router = Router(context)
    }
}
