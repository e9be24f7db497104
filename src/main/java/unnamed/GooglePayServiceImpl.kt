package unnamed

import android.app.Activity
import io.reactivex.Observable

/**
 * Stand-in for Google Pay, which cannot be had here: it answers that Google Pay is not ready, so
 * checkout never offers it, and it never asks for (or reports) a payment.
 */
class GooglePayServiceImpl(
    private val activity: Activity,
    private val configurationManager: ConfigurationManager?,
    private val cacheManager: CacheManager
) : GooglePayService {

    override fun isReadyToPay(): GooglePayService.Readiness =
        GooglePayService.Readiness(Observable.just(Resource.success(false)))

    override fun requestPayment(amount: Double, countryCode: String, currency: String) {
        // Not available: no payment sheet, no result.
    }
}
