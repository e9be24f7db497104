package unnamed

import android.content.Context
import android.content.Intent
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.patron.splash.SplashActivity

/**
 * Builds the intents that enter the app's screens. createIntent makes the intent that goes through
 * the launcher (SplashActivity), which routes on the extras the filler puts in it; navigate opens a
 * screen directly from the router's context.
 */
class Router private constructor(private val context: Context?) {

    /** Applied to every intent the router hands out: it may start outside an activity's task. */
    val intentConfigurer: (Intent) -> Unit = { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    fun createIntent(context: Context, filler: (Intent) -> Unit): Intent =
        Intent(context, SplashActivity::class.java).also(filler)

    fun navigate(screen: Screen) {
        val context = context ?: return
        val intent = when (screen) {
            Screen.MAIN -> Intent(context, MainNavigation::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent.also(intentConfigurer))
    }

    companion object {

        /** The router without a context of its own (intents only). */
        @JvmStatic
        val shared = Router(null)

        @JvmStatic
        fun get(context: Context): Router = Router(context)
    }
}
