package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

/** The marketplace's station list screen as its presenter drives it. */
interface MultiStationListView {

    fun showMarketPlaceInfo(marketPlaceInfo: MarketPlaceInfo)

    /** Opens the menu of a station the user picked. */
    fun openBrand(brand: Brand)
}
