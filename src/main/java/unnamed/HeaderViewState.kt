package unnamed

/**
 * A header row: a titled card header (title, corner radius, elevation) or a brand header
 * (brand name, loading).
 */
data class HeaderViewState(
    val title: String = "",
    val corners: Float = 0f,
    val elevation: Float = 0f,
    val brandName: String? = null,
    val isLoading: Boolean = false,
    val location: String? = null
) {
    fun id(): String = "header:$title:${brandName.orEmpty()}"

    /** The same id as a property. */
    val id: String get() = id()
}
