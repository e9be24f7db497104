package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds a screen's or presenter's Rx subscriptions so they can be stopped together.
 * clear() stops those held and keeps the bag usable; dispose() also stops any added later.
 */
class DisposableBag : Disposable {

    private val composite = CompositeDisposable()

    fun add(disposable: Disposable): Boolean = composite.add(disposable)

    fun clear() = composite.clear()

    override fun dispose() = composite.dispose()

    override fun isDisposed(): Boolean = composite.isDisposed
}
