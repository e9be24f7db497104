package unnamed

/** Shows the brand and location header of order details. */
interface BrandAndLocationHeaderView {
    fun setViewState(state: HeaderViewState)
}

/** The header controller under the name its presenter uses: one interface. */
typealias BrandLocationController = BrandAndLocationHeaderView

/** The brand and location header's state: one class, see HeaderViewState. */
typealias BrandAndLocationHeaderViewState = HeaderViewState
