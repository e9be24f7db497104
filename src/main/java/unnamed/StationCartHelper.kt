package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** Tells a station cart: one ordered from a marketplace's stations (its lines' brands belong to a marketplace). */
object StationCartHelper {
    @JvmStatic
    fun isStationCart(cart: ShoppingCart?): Boolean =
        cart?.items.orEmpty().any { it.associateBrand?.marketPlaceId != null }
}
