package unnamed

import android.content.Context

/**
 * The app's analytics: events are reported under their name to the analytics log (the outside
 * analytics service is not part of this build). One tracker for the app, reached as
 * Analytics.getInstance(context), Analytics.tracker.forContext(context),
 * Analytics.instance.tracker(context), and (Kotlin imports) AnalyticsTracker.getInstance(context),
 * AnalyticsManager[context].
 */
class Analytics private constructor() {

    fun track(event: AnalyticsEvent) {
        log.d("event %s", event.eventName)
    }

    fun logEvent(event: AnalyticsEvent) = track(event)

    /** Hands out the app's tracker for a context. */
    class Trackers internal constructor() {
        fun forContext(context: Context?): Analytics = getInstance(context)
        fun tracker(context: Context?): Analytics = getInstance(context)
    }

    companion object {
        private val log = Logger.tag("Analytics")

        @Volatile
        private var shared: Analytics? = null

        @JvmField
        val tracker = Trackers()

        val instance: Trackers get() = tracker

        @JvmStatic
        fun getInstance(context: Context?): Analytics =
            shared ?: synchronized(this) {
                shared ?: Analytics().also { shared = it }
            }

        operator fun get(context: Context?): Analytics = getInstance(context)
    }
}
