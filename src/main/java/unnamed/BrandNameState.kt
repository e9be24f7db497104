package unnamed

/** The basket's top row: the cart's brand and the location it is ordered at. */
data class BrandNameState(
    val brandName: String,
    val location: String
)
