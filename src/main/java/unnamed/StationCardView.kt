package unnamed

/** Shows order details' item sections and the text head above them. */
interface StationCardView {

    fun handleViewStateFor(viewState: TextHeadViewState)

    fun handleViewStateFor(viewStates: List<StationCardViewState>)
}
