/*
 * Builds view models by reflection for a ViewModelProvider. create tries a constructor taking
 * Context, then one taking Application, and falls back to a constructor with no arguments. The
 * three companion entry points all give a factory holding an application-level context.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.ralrinia.ca.base.application.MainApplication

/**
 * Makes the app's view models. A view model takes the app's Context (or Application) as its only
 * constructor argument, or none; it builds its repositories from that.
 */
class CompassViewModelFactory private constructor(private val appContext: Context) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Context is tried first, so a class with both constructors gets the Context one; the
        // Application constructor is skipped when the held context is not an Application.
        for (argType in arrayOf(Context::class.java, Application::class.java)) {
            val constructor = try {
                modelClass.getDeclaredConstructor(argType)
            } catch (e: NoSuchMethodException) {
                continue
            }
            if (argType == Application::class.java && appContext !is Application) continue
            constructor.isAccessible = true
            return constructor.newInstance(appContext)
        }
        // A class with none of these constructors makes getDeclaredConstructor throw
        // NoSuchMethodException to the caller.
        val constructor = modelClass.getDeclaredConstructor()
        constructor.isAccessible = true
        return constructor.newInstance()
    }

    companion object {
        /**
         * Prefers the application context so that no activity is held; a null context falls back
         * to the app instance.
         */
        @JvmStatic
        fun instance(context: Context?): CompassViewModelFactory =
            CompassViewModelFactory(
                context?.applicationContext ?: context ?: MainApplication.getInstance()
            )

        @JvmStatic
        fun create(context: Context): CompassViewModelFactory = instance(context)

        @JvmStatic
        fun getInstance(context: Context?): CompassViewModelFactory = instance(context)
    }
}
