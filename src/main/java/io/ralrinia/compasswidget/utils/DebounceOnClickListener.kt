/*
 * Forwards a click to onDebounceClick, which calls onDebouncedClick, only when enough time has
 * passed since the last forwarded click. Subclasses may override either hook.
 */
package io.ralrinia.compasswidget.utils

import android.view.View

abstract class DebounceOnClickListener(private var interval: Long = 1000) : View.OnClickListener {
    /**
     * Starts at construction time, so clicks within the first interval are dropped too.
     */
    private var previousTimeStamp = System.currentTimeMillis()

    override fun onClick(clickedView: View) {
        val currentTimeStamp = System.currentTimeMillis()
        // With interval 1000, a click exactly 1000 ms later is ignored and one 1001 ms later
        // passes.
        if (currentTimeStamp - previousTimeStamp > interval) {
            previousTimeStamp = currentTimeStamp
            onDebounceClick(clickedView)
        }
    }

    open fun onDebounceClick(v: View) = onDebouncedClick(v)

    /** The same hook under the name the newer screens override (as DebouncedClickListener). */
    open fun onDebouncedClick(v: View) {}
}
