package unnamed

/** The station list's header: the marketplace's name, description and today's hours. */
data class MarketPlaceInfo(
    val name: String,
    val locationDescription: String,
    val hours: String
)
