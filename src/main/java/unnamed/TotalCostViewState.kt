package unnamed

/** The total row: the cart's formatted total. */
data class TotalCostViewState(
    val totalCost: String = ""
) {
    val text: String get() = totalCost
}
