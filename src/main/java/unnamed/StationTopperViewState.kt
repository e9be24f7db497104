package unnamed

/**
 * The header of one station's section: the station (associate brand) name and its header text,
 * e.g. "Station: Grill".
 */
data class StationTopperViewState(
    val associateBrand: String,
    val header: String
) {
    var isExpandable: Boolean = true

    val id: String get() = associateBrand

    fun text(): String = header
}
