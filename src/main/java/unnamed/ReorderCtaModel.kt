/*
 * Works out the reorder button's state for one order and publishes it as LiveData, along with the
 * brand the reorder would use. updateOrder settles the simple cases at once. Otherwise it fetches
 * the current location's saved brands on the io scheduler and looks for the order's brand among
 * them. When the brand is found, it asks the brand repository for it, and showBrand picks the
 * final state. Work in flight is held in one CompositeDisposable, which dispose ends.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.utils.BrandUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The reorder button of a past order. It shows only for past orders, and can be pressed when the
 * order had items and its brand is among the current location's saved brands and (as the backend
 * has it now) takes mobile orders; otherwise it says why the order can't be reordered.
 */
class ReorderCtaModel(
    private val isFromPastOrder: Boolean,
    private val localStorage: LocalStorage,
    private val locationBrandsRepository: LocationBrandsRepository,
    private val reorderActivityBridge: ReorderActivityBridge,
    @Suppress("unused") private val privateApiRepository: PrivateApiRepository
) : ReOrderViewModel {

    private val disposables = CompositeDisposable()
    private val viewStateData = MutableLiveData<ReOrderViewState>()
    private val brandData = MutableLiveData<Brand>()

    override fun viewState(): LiveData<ReOrderViewState> = viewStateData

    override fun brand(): LiveData<Brand> = brandData

    override fun updateOrder(order: Order, shoppingCart: ShoppingCart) {
        // Orders not opened from history get the plain non-reorder state, and nothing is fetched.
        if (!isFromPastOrder) {
            viewStateData.value = ReOrderViewState(false, "", false)
            return
        }
        if (shoppingCart.items.isNullOrEmpty()) {
            viewStateData.value = unavailable(R.string.str_re_order_unavailable)
            return
        }
        // The cart's brand is used unless it is null or empty. Then the order's location brand is
        // used instead: a cart brand of "" and a locationBrand of "b1" give "b1".
        val brandId = shoppingCart.brand?.takeIf { it.isNotEmpty() } ?: order.locationBrand
        val locationId = localStorage.location?.id
        if (locationId == null) {
            viewStateData.value = unavailable(R.string.str_unavailable_at_your_current_location)
            return
        }
        // Every brand of every brand group at the location is flattened into one list. A match
        // passes its id on, and no match passes null. The error and completion callbacks both end
        // in the not-at-this-location message.
        disposables.add(
            locationBrandsRepository.getLocationBrands(locationId)
                .map { saved -> saved.locationBrandInfo.orEmpty().flatMap { it.brands.orEmpty() } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ brands -> loadBrand(brands.firstOrNull { it.id == brandId }?.id) }, { showBrand(null) }, { showBrand(null) })
        )
    }

    /** The brand as the backend has it now (with its hours), when the location has it. */
    private fun loadBrand(brandId: String?) {
        if (brandId == null) {
            showBrand(null)
            return
        }
        disposables.add(ApiClient.brandRepository().getBrand(brandId, object : ApiCallback<Brand> {
            override fun onSuccess(result: Brand) = showBrand(result)

            override fun onError(error: Throwable) = showBrand(null)
        }))
    }

    /**
     * Null means the location lacks the brand or the lookup failed; BrandUtils then decides
     * whether a found brand can take orders. brandData is set before the state, so it already
     * holds the brand when the pressable state arrives.
     */
    private fun showBrand(brand: Brand?) {
        viewStateData.value = when {
            brand == null -> unavailable(R.string.str_unavailable_at_your_current_location)
            BrandUtils.isUnavailable(brand) -> unavailable(R.string.str_mobile_ordering_unavailable)
            else -> {
                brandData.value = brand
                ReOrderViewState(true, text(R.string.str_re_order), true)
            }
        }
    }

    private fun unavailable(textRes: Int) = ReOrderViewState(true, text(textRes), false)

    private fun text(res: Int): String = MainApplication.getInstance().getString(res)

    override fun navigate(event: ReorderEvent) {
        when (event) {
            // View cart and checkout lead to the same place. If the hosting activity is not an
            // OrderDetailsNavigator, the bridge does nothing.
            ReorderEvent.ViewCart, ReorderEvent.Checkout -> reorderActivityBridge.openBasketAndCheckout()
            ReorderEvent.Close -> reorderActivityBridge.close()
        }
    }

    override fun dispose() {
        // Any disposable added after this is disposed at once, so the requests of a later
        // updateOrder never deliver a result.
        disposables.dispose()
    }
}
