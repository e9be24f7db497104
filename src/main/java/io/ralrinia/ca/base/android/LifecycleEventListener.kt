/*
 * Bridges an owner's lifecycle to a LifecycleCallbacks target. Building the listener registers an
 * anonymous observer. Each annotated observer method calls the matching override here, and each
 * override forwards to the wrapped callbacks. The observer removes itself on destroy, so callers
 * never need to unregister it.
 */
package io.ralrinia.ca.base.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import unnamed.LifecycleCallbacks

/**
 * Forwards the lifecycle events of an owner to the given callbacks
 */
class LifecycleEventListener(
    lifecycleOwner: LifecycleOwner,
    private val lifecycleCallbacks: LifecycleCallbacks
) :
    LifecycleCallbacks {

    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun privateOnCreate() {
            onCreate()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun privateOnDestroy() {
            // Unregisters before forwarding, so this owner delivers no more events after destroy
            // and stops holding the observer.
            lifecycleOwner.lifecycle.removeObserver(this)
            onDestroy()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun privateOnPause() = onPause()

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun privateOnResume() = onResume()

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun privateOnStart() = onStart()

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun privateOnStop() = onStop()
    }

    init {
        // An owner already past CREATED replays the missed events to a newly added observer, so
        // the wrapped callbacks can fire during construction.
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    override fun onCreate() {
        lifecycleCallbacks.onCreate()
    }

    override fun onDestroy() {
        lifecycleCallbacks.onDestroy()
    }

    override fun onPause() {
        lifecycleCallbacks.onPause()
    }

    override fun onResume() {
        lifecycleCallbacks.onResume()
    }

    override fun onStart() {
        lifecycleCallbacks.onStart()
    }

    override fun onStop() {
        lifecycleCallbacks.onStop()
    }
}
