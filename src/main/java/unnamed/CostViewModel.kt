package unnamed

import androidx.lifecycle.ViewModel
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** Order details' costs: the breakdown of the order's cart as the backend totalled it. */
open class CostViewModel : ViewModel(), CostModel {
    override fun calculateCosts(cart: ShoppingCart): CostBreakdownModel.Breakdown? = CostBreakdownModel.Breakdown.of(cart)
}
