package unnamed

/** The cart's brand (or marketplace) and location, for checkout's header. */
interface MarketplaceViewModel {

    fun headerViewState(): HeaderViewState?

    /** Whether the cart is ordered from a marketplace (its lines carry a marketplace id). */
    fun isMarketPlaceCart(): Boolean
}
