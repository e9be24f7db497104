package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** The associate brands of the cart's lines, one per brand id, in line order. */
fun ShoppingCart?.allBrandIds(): List<Brand> =
    this?.items.orEmpty().mapNotNull { it.associateBrand }.distinctBy { it.id }
