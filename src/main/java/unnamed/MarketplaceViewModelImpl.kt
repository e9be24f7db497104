/*
 * Builds checkout's header from the brand of the session cart's first line. That brand decides
 * whether the cart counts as a marketplace cart and which name is shown, and the selected
 * location's name is added.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.ralrinia.ca.base.application.MainApplication

/** [MarketplaceViewModel] on the session cart and the selected location. */
open class MarketplaceViewModelImpl : ViewModel(), MarketplaceViewModel {

    private fun brand() = CacheManager.getInstance(MainApplication.getInstance()).cart?.items?.firstOrNull()?.associateBrand

    override fun isMarketPlaceCart(): Boolean = brand()?.marketPlaceId != null

    override fun headerViewState(): HeaderViewState? {
        val brand = brand() ?: return null
        // A marketplace cart shows the marketplace's name and falls back to the brand's name; a
        // null name becomes an empty string.
        val name = if (isMarketPlaceCart()) brand.marketPlaceName?.toString() ?: brand.name else brand.name
        val location = LocalStorage(MainApplication.getInstance()).selectedLocation?.name
        return HeaderViewState(brandName = name.orEmpty(), location = location)
    }
}
