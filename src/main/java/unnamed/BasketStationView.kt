package unnamed

/** The basket list's top rows: the brand name and location, and the station cards title. */
interface BasketStationView {

    fun setViewState(state: BrandNameState)

    fun handleViewStateFor(viewState: StationHeaderState)
}
