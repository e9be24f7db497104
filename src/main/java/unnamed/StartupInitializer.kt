package unnamed

import android.app.Application

/** Start-time setup of the app's stores: the local database holder and the session store. */
object StartupInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        DatabaseHolder.get(application)
        CartSession.from(application)
    }
}
