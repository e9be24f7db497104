/*
 * Renders a fixed station-list header followed by one card per station view state. The presenter
 * pushes each new list, which schedules a model rebuild, and supplies the click listener that
 * every card forwards to.
 */
package io.ralrinia.ca.base.patron.multistation

import com.compass_canada.boost.R

import unnamed.StationCardModel
import unnamed.StationCardViewState
import unnamed.TextHeaderModel
import com.airbnb.epoxy.EpoxyController

class MultiStationsEpoxyController : EpoxyController() {
    private var stationViewStates = listOf<StationCardViewState>()
    /**
     * Does nothing until the presenter installs a listener.
     */
    private var stationSelectedListener: (StationCardViewState) -> Unit = { }

    override fun buildModels() {
        val textHeader = TextHeaderModel()
        textHeader.id(MULTI_STATIONS_TEXT_HEADER_ID)
        textHeader.text(R.string.station_list)
        add(textHeader)

        for (theState: StationCardViewState in stationViewStates) {
            val stationCard = StationCardModel()
            // The id follows the state's hashCode, so a card whose state hash changes is treated
            // by Epoxy as a new item.
            stationCard.id(theState.hashCode().toLong())
            stationCard.viewState(theState)
            // The field is read at click time, so a listener set later also applies to cards that
            // are already built.
            stationCard.onStationClick {
                stationSelectedListener(it)
            }
            add(stationCard)
        }
    }


    fun handleStationCardViewStates(list: List<StationCardViewState>) {
        stationViewStates = list
        requestModelBuild()
    }

    fun setOnStationSelectedListener(listener: (StationCardViewState) -> Unit) {
        stationSelectedListener = listener
    }

    companion object {
        const val MULTI_STATIONS_TEXT_HEADER_ID = "multi_stations_text_header"
    }
}
