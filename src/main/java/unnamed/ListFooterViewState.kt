package unnamed

/** A list's footer: the remaining subtotal's label and amount. */
data class ListFooterViewState(
    val subTotalLabel: String,
    val subTotalAmount: String,
    val heightDp: Float
) {
    fun id(): String = "list_footer"
}
