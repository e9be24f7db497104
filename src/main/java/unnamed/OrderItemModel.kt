package unnamed

/**
 * What checkout reads of the basket for its bottom bar: [tip] is the count of units in the cart,
 * as text (for example "3").
 */
interface OrderItemModel {
    val tip: String
}
