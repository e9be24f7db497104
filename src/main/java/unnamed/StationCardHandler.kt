package unnamed

/** Checkout's station cards title row. */
interface StationCardHandler {
    fun handleViewStateFor(viewState: StationCardTextHeaderViewState)
}
