package unnamed

import io.reactivex.observers.DisposableObserver

/**
 * An Rx observer for backend streams where callers only care about onNext (and sometimes
 * onError): the other events are ignored.
 */
abstract class ResponseObserver<T> : DisposableObserver<T>() {

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
