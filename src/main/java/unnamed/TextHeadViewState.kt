package unnamed

/**
 * A text head row: a title ([label]) and an optional second line ([value]), with the padding
 * above and below it.
 */
data class TextHeadViewState(
    val label: String,
    val isBold: Boolean,
    val paddingTop: Float,
    val paddingBottom: Float,
    val value: String = ""
) {
    val id: String get() = "text_head:$label"
}
