package unnamed

interface MarketPlaceView {
    /** The header over the brands: a title, and a subtitle that may be empty. */
    data class HeaderState(val title: String, val subtitle: String)

    fun handleMarketPlaceCardViewStates(list: List<MarketPlaceViewState>)
    fun setBrandsHeader(marketPlaceState: HeaderState)
    fun setOnMarketPlaceSelectedListener(listener: (MarketPlaceViewState) -> Unit)
}
