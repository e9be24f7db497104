package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * A station order: a marketplace cart, whose items come from several stations (brands) and are
 * listed under their station.
 */
fun ShoppingCart.isStationOrder(): Boolean = !marketPlaceId.isNullOrEmpty()
