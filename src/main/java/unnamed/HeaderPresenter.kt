package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData

/** A screen's brand and location header presenter. */
interface HeaderPresenter : LifecycleObserver {

    /** The header's kind, for the screen's own observers (order details). */
    val headerState: MutableLiveData<Int>

    /** Shows the header. */
    fun start() {}
}
