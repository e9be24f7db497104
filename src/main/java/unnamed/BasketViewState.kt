package unnamed

/** The basket's bottom bar: units text, total text, and what the checkout button does. */
data class BasketViewState(
    val itemsText: String,
    val priceText: String,
    val checkoutAction: CtaModel
)
