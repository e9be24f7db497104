package unnamed

/** The basket's brand and location, for its top row. */
interface PricingViewModel {
    fun brandNameState(): BrandNameState?
}
