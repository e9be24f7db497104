package unnamed

import android.content.Context
import io.ralrinia.ca.base.application.MainApplication

/** Sends an app event (a navigation event, a picked time slot) to whoever listens on the app's message bus. */
class EventDispatcher private constructor() {

    fun dispatch(event: Any) {
        MainApplication.getInstance().messageBus.post(event)
    }

    companion object {
        private val shared = EventDispatcher()

        @JvmStatic
        fun getInstance(context: Context?): EventDispatcher = shared
    }
}
