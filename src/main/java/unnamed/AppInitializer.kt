package unnamed

import android.app.Application
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

/**
 * App-wide setup at start: an answer that arrives after its screen has gone (its request was
 * disposed) is logged instead of ending the process.
 */
object AppInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        RxJavaPlugins.setErrorHandler { error ->
            Logger.e(if (error is UndeliverableException) error.cause else error)
        }
    }
}
