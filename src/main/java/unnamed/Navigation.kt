/*
 * A single shared Navigation hands out, for each context, the EventDispatcher that
 * EventDispatcher.getInstance returns for it.
 */
package unnamed

import android.content.Context

/** The app's navigation events: Navigation.instance[context].dispatch(NavigationEvent.FINISH). */
class Navigation private constructor() {

    operator fun get(context: Context): EventDispatcher = EventDispatcher.getInstance(context)

    companion object {
        @JvmStatic
        val instance: Navigation = Navigation()
    }
}
