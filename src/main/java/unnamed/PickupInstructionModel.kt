package unnamed

/**
 * The pickup instructions of the order: the marketplace pickup instruction of the cart's brand,
 * for pickup orders only.
 */
class PickupInstructionModel(private val cacheManager: CacheManager) {

    fun instructions(): String {
        if (cacheManager.orderType == 1) return ""
        val brand = cacheManager.cart?.items?.firstOrNull()?.associateBrand ?: return ""
        return brand.marketPlacePickupInstruction?.toString().orEmpty()
    }
}
