package unnamed

import io.ralrinia.compasswidget.networks.ResponseListener
import io.reactivex.disposables.CompositeDisposable

/**
 * What every presenter holds: the bag its requests' disposables go into, and the listener that
 * takes request failures the presenter does not handle itself (they are logged).
 */
abstract class BasePresenter {

    val disposables = CompositeDisposable()

    val errorListener: ResponseListener<Any?> = object : ResponseListener<Any?> {
        override fun onSuccess(response: Any?) {
        }

        override fun onResponseError(error: Throwable?) {
            Logger.log("Request failed: ${error?.message}")
        }

        override fun onNoConnection(error: Throwable?) {
            Logger.log("No connection: ${error?.message}")
        }
    }
}
