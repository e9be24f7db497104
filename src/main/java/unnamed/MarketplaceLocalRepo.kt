package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace

/** The marketplaces saved with the location's brands. Calls block. */
interface MarketplaceLocalRepo {
    fun getMarketPlace(marketPlaceId: String): MarketPlace?
}
