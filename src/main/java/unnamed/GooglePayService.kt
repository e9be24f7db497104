package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Google Pay: whether it can be used here, and asking it for a payment of the cart's total. */
interface GooglePayService {

    /** Loading, then whether Google Pay is ready (SUCCESS with true/false) or ERROR. */
    fun isReadyToPay(): Readiness

    /** Opens Google Pay's payment sheet for [amount] in [currency]; its result comes back as request 991. */
    fun requestPayment(amount: Double, countryCode: String, currency: String)

    /** The readiness answers as a stream to subscribe to. */
    class Readiness(private val source: Observable<Resource<Boolean>>) {

        fun subscribe(onNext: (Resource<Boolean>) -> Unit, onError: (Throwable) -> Unit): Disposable =
            source.subscribe({ onNext(it) }, { onError(it) })

        fun subscribeNext(onNext: (Resource<Boolean>) -> Unit): Disposable =
            source.subscribe({ onNext(it) }, { onNext(Resource.error(it)) })
    }
}
