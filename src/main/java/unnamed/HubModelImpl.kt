/*
 * Implements HubModel by subscribing each repository or fetcher stream on the IO scheduler and
 * delivering its items and errors to the caller's callbacks on the Android main thread. Every
 * subscription is added to one CompositeDisposable, so dispose() cancels all loads still running,
 * and because clear() leaves the container usable, later loads still work. Loading the payment
 * config also starts a second request, and its result is saved to the cache instead of being
 * passed back.
 */
package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.announcement.AnnouncementInfo
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import io.ralrinia.ca.base.application.MainApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HubModelImpl(
    private val locationBrandsFetcher: LocationBrandsFetcher,
    private val ordersFetcher: OrdersFetcher,
    private val privateApiRepository: PrivateApiRepository
) : HubModel {

    private val disposables = CompositeDisposable()

    /**
     * Every load method goes through here. onNext can run more than once when the source emits
     * several items, as the brands fetcher does by emitting the saved brands and then the
     * backend's.
     */
    private fun <T : Any> load(source: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onNext(it) }, { onError(it) })
        )
    }

    override fun loadPaymentConfig(locationId: String, onSuccess: (PaymentConfig) -> Unit, onError: (Throwable) -> Unit) {
        load(privateApiRepository.getPaymentConfig(locationId), onSuccess, onError)
        // The location's public config (its meal plans) is kept on the session beside the payment
        // config: the meal-plan and payment-method screens read it from there.
        load(ApiClient.getInstance().apiService.getPublicConfig(locationId).toObservable(), {
            // Both requests report failures to the same onError, so one call can reach the
            // caller's error callback up to twice.
            CacheManager.getInstance(MainApplication.getInstance()).savePublicConfig(it)
        }, onError)
    }

    /**
     * The callback also receives locationId, unchanged, next to the settings.
     */
    override fun loadGlobalSettings(locationId: String, onSuccess: (GlobalSettings, String) -> Unit, onError: (Throwable) -> Unit) =
        load(privateApiRepository.getGlobalSettings(locationId), { onSuccess(it, locationId) }, onError)

    /**
     * The fetcher emits Any: first a saved LocationBrands, then the backend's ApiResponse. Both
     * reach onSuccess as LocationBrands. A response whose data is null or is not a LocationBrands
     * calls neither callback, and items of any other type are ignored.
     */
    override fun loadLocationBrands(locationId: String, onSuccess: (LocationBrands) -> Unit, onError: (Throwable) -> Unit) =
        load(locationBrandsFetcher.fetch(locationId), { response ->
            when (response) {
                is LocationBrands -> onSuccess(response)
                is ApiResponse<*> -> (response.data as? LocationBrands)?.let(onSuccess)
            }
        }, onError)

    override fun loadAnnouncements(locationId: String, onSuccess: (List<AnnouncementInfo>) -> Unit, onError: (Throwable) -> Unit) =
        load(privateApiRepository.getAnnouncements(locationId), { onSuccess(it.announcements) }, onError)

    override fun loadActiveOrders(locationId: String, onSuccess: (List<Order>) -> Unit, onError: (Throwable) -> Unit) =
        load(ordersFetcher.fetchActiveOrders(locationId), onSuccess, onError)

    /**
     * Cancels every pending load, and the callbacks of cancelled loads are not run.
     */
    override fun dispose() {
        disposables.clear()
    }
}
