package unnamed

/** The bottom call to action: its count text, its value (a price) and its action. */
data class BottomCtaModel(
    val countText: String,
    val value: String,
    val cta: CtaModel
)
