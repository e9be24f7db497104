package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * The basket screen as its station cards reach it (also named CartView): an emptied cart closes
 * to the empty screen, a tapped line opens its editor.
 */
interface CartScreenCallbacks {

    fun onCartEmptied()

    fun closeCartScreen()

    fun openBrandModifier(position: Int, cartData: ShoppingCart)

    fun showEmptyCart() = onCartEmptied()

    fun scrollToItem(position: Int, cart: ShoppingCart) = openBrandModifier(position, cart)
}
