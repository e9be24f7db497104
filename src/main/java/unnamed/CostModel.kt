package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** The costs of a cart as order details computes them. */
interface CostModel {
    fun calculateCosts(cart: ShoppingCart): CostBreakdownModel.Breakdown?
}

/** A cost row (the list row; see CostRowModel). */
fun CostModel(): CostRowModel = CostRowModel()
