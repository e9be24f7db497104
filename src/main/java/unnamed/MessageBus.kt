package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The app's message bus: whatever is posted reaches, on the main thread, every listener
 * subscribed at that time. The app posts [MessagesEvent]s and plain string tags
 * ("hideLoadingOverlayDialog", "show403"); BaseActivity listens while it is in the foreground.
 */
class MessageBus {

    fun interface Listener {
        fun onMessage(message: Any)
    }

    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(message: Any) {
        subject.onNext(message)
    }

    /** Dispose the returned handle to stop listening. */
    fun subscribe(listener: Listener): Disposable =
        subject.observeOn(AndroidSchedulers.mainThread()).subscribe { listener.onMessage(it) }
}
