package unnamed

import androidx.lifecycle.ViewModel
import io.ralrinia.ca.base.application.MainApplication

/** The session cart's brand (its first line's associate brand) and the selected location. */
open class PricingViewModelImpl : ViewModel(), PricingViewModel {

    override fun brandNameState(): BrandNameState? {
        val app = MainApplication.getInstance()
        val brand = CacheManager.getInstance(app).cart?.items?.firstOrNull()?.associateBrand ?: return null
        val location = LocalStorage(app).selectedLocation
        val locationName = location?.name.orEmpty()
        return BrandNameState(brand.name.orEmpty(), locationName)
    }
}
