package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace

/** [MarketplaceLocalRepo] on the app database's market_place table. */
class MarketplaceLocalRepoImpl(private val dao: MarketPlaceDao) : MarketplaceLocalRepo {

    override fun getMarketPlace(marketPlaceId: String): MarketPlace? = dao.getMarketPlace(marketPlaceId)
}
