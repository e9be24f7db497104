/*
 * Base presenter that disposes its disposables when an observed owner reaches ON_DESTROY. The
 * handler only fires once the presenter has been added to some lifecycle, which subclasses can do
 * through observeLifecycleWith.
 */
package io.ralrinia.ca.base.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import unnamed.BasePresenter

/**
 * A base presenter component
 */
abstract class LifecyclePresenter : BasePresenter(),
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun dispose() {
        disposeOf(disposables)
    }

    fun LifecycleOwner.observeLifecycleWith(lifecycleObserver: LifecycleObserver) {
        lifecycle.addObserver(lifecycleObserver)
    }

    open fun disposeOf(disposable: CompositeDisposable?) {
        disposable?.dispose()
    }
}
