package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData

/**
 * The data of order details' brand and location header: the brand name and the header kind
 * (headerState). A LifecycleObserver: it ends its requests on dispose.
 */
interface HeaderModel : LifecycleObserver {

    val brandName: MutableLiveData<String>

    val headerState: MutableLiveData<Int>

    fun dispose()
}

/** A header row (the list row of a header; see HeaderModel_). */
fun HeaderModel(): HeaderModel_ = HeaderModel_()
