package unnamed

/**
 * Lets the reorder move the order details screen: to the basket and checkout with the reordered
 * cart, or away.
 */
class ReorderActivityBridge(private val holder: ActivityHolder) {

    fun openBasketAndCheckout() {
        (holder.activity as? OrderDetailsNavigator)?.openBasketAndCheckout()
    }

    fun close() {
        holder.activity.finish()
    }
}
