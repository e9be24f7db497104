package unnamed

/** The cart's lines as cards. */
interface OrderItemsModel {
    val orderItems: List<OrderItem.State>?
}
