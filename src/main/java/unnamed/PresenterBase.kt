package unnamed

import androidx.lifecycle.LifecycleObserver

/** A presenter that follows the lifecycle of its screen (its @OnLifecycleEvent methods run). */
interface PresenterBase : LifecycleObserver
