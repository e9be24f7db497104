package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** Reads a cart's brands. */
object ShoppingCartUtils {

    /** The associate brands of the cart's lines, each once, in line order. */
    @JvmStatic
    fun getBrands(cart: ShoppingCart?): List<Brand> = cart.allBrandIds()
}
