package unnamed

/** Puts the basket's brand and location row on the list. */
class PricingPresenter(
    private val model: PricingViewModel,
    private val view: BasketStationView
) {
    fun onCreate() {
        model.brandNameState()?.let { view.setViewState(it) }
    }
}
