/*
 * Exposes a Tracker factory as a no-argument function; each invocation calls factory.create().
 */
package app.recording

import app.data.Tracker

internal class TrackerProvider(
    private val factory: Tracker.TrackerFactory,
) : () -> Tracker {
    override operator fun invoke() = factory.create()
}
