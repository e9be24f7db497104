package unnamed

import android.content.Context
import io.ralrinia.ca.base.application.MainApplication

/**
 * The app's event bus (MainApplication's MessageBus), reached from a screen.
 */
object EventBusHolder {

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getInstance(context: Context): MessageBus = MainApplication.getInstance().messageBus
}
