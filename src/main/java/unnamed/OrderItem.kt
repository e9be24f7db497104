package unnamed

/** An order's line as a card. */
object OrderItem {

    /** A line card: quantity, label, price, and its tap (null: none) and width. */
    data class State(
        val id: String,
        val quantity: String,
        val label: String,
        val price: String,
        val options: String = "",
        val action: (() -> Unit)? = null,
        val widthDp: Int = 0
    )
}
