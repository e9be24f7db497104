package unnamed

/** Shows order details' status card. */
interface StatusCardView {
    fun handleViewStateFor(viewState: StatusCardViewState)
}

/** The status card controller under the name its presenter uses: one interface. */
typealias StatusCardController = StatusCardView
