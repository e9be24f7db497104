/*
 * Presenter for the scan-and-go button: it opens scan-and-go for the current brand, or shows an
 * error dialog when the device has no usable camera. loadBrands must be called first. It registers
 * the presenter as a lifecycle observer and hands the location's brands to the brand model. Each
 * ON_RESUME then re-subscribes to the model's brand LiveData. That observer stores the brand id
 * and renders the button label. navigateToScanAndGo reads that stored id, so it does nothing until
 * a brand has been emitted.
 */
package io.ralrinia.ca.base.patron.home

import com.compass_canada.boost.R

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands

import unnamed.Logger as AppLogger
import unnamed.BrandsModel
import unnamed.BrandsModelImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import unnamed.PresenterBase
import io.ralrinia.ca.base.patron.ScanAndGoNavigator
import unnamed.ScanAndGoView
import unnamed.ScanAndGoViewState
import unnamed.StringResolver

class ScanAndGoStatusPresenterImpl(
    private val viewController: ScanAndGoView,
    private val stringResolver: StringResolver,
    private val errorController: ScanAndGoView.ErrorController,
    private val navigationManager: ScanAndGoNavigator,
    private val lifecycleOwner: LifecycleOwner,
) : PresenterBase {

    /**
     * The model is built here rather than passed in, and the LiveData is read from it once, so
     * every resume re-observes that same LiveData instance.
     */
    private val brandsModel: BrandsModel = BrandsModelImpl()
    private val brandLiveData: LiveData<Brand> = brandsModel.getBrand()
    private var brandId: String? = null

    fun navigateToScanAndGo() {
        // Check camera availability
        if (errorController.isCameraAvailable()) {
            // A null brandId means no brand has been emitted yet; the tap is then silently
            // ignored, with no navigation and no error.
            brandId?.let { brand ->
                navigationManager.openScanAndGo(brand)
            }
        } else {
            errorController.showError(
                ScanAndGoView.ErrorInfo(
                    stringResolver.getString(R.string.incompatible_device_title),
                    stringResolver.getString(R.string.incompatible_device_error_message),
                    stringResolver.getString(R.string.scanner_error_ok),
                    null
                ),
                object : ScanAndGoView.ErrorListener {
                    // The dismiss callback only logs; the presenter keeps no state about the
                    // error.
                    override fun onError() {
                        AppLogger.log("Camera feature is not available")
                    }
                }
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Observers are cleared before re-observing so repeated resumes do not stack observers
        // that would each render again.
        brandLiveData.removeObservers(lifecycleOwner)
        brandLiveData.observe(
            lifecycleOwner,
        ) { brand ->
            brandId = brand.id
            viewController.render(
                ScanAndGoViewState(
                    stringResolver.getString(R.string.label_scan_go_button)
                )
            )
        }
    }

    fun loadBrands(locationBrands: LocationBrands) {
        // Per LifecycleRegistry behaviour, an observer added while the owner is already resumed is
        // brought up to date and receives ON_RESUME right away.
        lifecycleOwner.lifecycle.addObserver(this)
        brandsModel.setLocationBrands(locationBrands)
    }
}
