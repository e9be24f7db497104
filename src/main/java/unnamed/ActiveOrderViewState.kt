package unnamed

/** One active order card: the brand, the order number and the order's status text. */
data class ActiveOrderViewState(
    val id: String,
    val brandName: String,
    val orderNumber: String,
    val status: String
)
