package unnamed

/** One marketplace card: name, location text, logo and the status of the selected service. */
data class MarketPlaceViewState(
    val id: String,
    val name: String,
    val description: String,
    val logo: String?,
    val status: String
)
