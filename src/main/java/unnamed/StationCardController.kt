package unnamed

/** Shows the basket/checkout station cards: the title row and one section per station. */
interface StationCardController {

    fun handleViewStateFor(viewState: HeaderViewState)

    fun handleViewStateFor(viewStates: List<StationCardViewState>)
}
