package unnamed

/** Callbacks for the lifecycle events of a screen (LifecycleEventListener forwards them). */
interface LifecycleCallbacks {
    fun onCreate()
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun onStart()
    fun onStop()
}
