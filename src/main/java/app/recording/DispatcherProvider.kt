/*
 * Exposes a Dispatcher factory as a no-argument function; each invocation calls factory.create().
 */
package app.recording

import app.data.Dispatcher

internal class DispatcherProvider(
    private val factory: Dispatcher.DispatcherFactory,
) : () -> Dispatcher {
    override operator fun invoke() = factory.create()
}
