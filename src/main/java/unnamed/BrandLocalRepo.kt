package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

/** The brands saved with the location's brand list. Calls block. */
interface BrandLocalRepo {

    /** The saved brands (stations) of marketplace [marketPlaceId]. */
    fun getMarketPlaceBrands(marketPlaceId: String): List<Brand>
}
