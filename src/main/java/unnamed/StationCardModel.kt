/*
 * Binds one row layout from either of two state types that share the "state" key, so the last
 * viewState call wins. bind picks its branch by the runtime type. A StationTopperViewState fills
 * only the name and clears the click. A StationCardViewState fills all three texts and passes taps
 * on with that state.
 */
package unnamed

import android.view.View
import androidx.annotation.DrawableRes
import com.compass_canada.boost.R

/**
 * A station card row: in the station list a station (name, hours, ordering state; tapping picks
 * it), in the basket and checkout a station section's header. (StationCardModel_ is this class.)
 */
class StationCardModel : BoundModel<StationCardModel>(R.layout.patron_row_station_card) {

    fun viewState(state: StationCardViewState) = set("state", state)

    fun viewState(state: StationTopperViewState) = set("state", state)

    fun state(state: StationTopperViewState) = viewState(state)

    fun background(@DrawableRes res: Int) = set("background", res)

    fun backgroundRes(@DrawableRes res: Int) = background(res)

    fun onStationClick(listener: (StationCardViewState) -> Unit) = set("click", listener)

    override fun bind(view: View) {
        // A background of 0 leaves the view's current background in place.
        get<Int>("background")?.let { if (it != 0) view.setBackgroundResource(it) }
        when (val state = values["state"]) {
            is StationTopperViewState -> {
                view.text(R.id.text_station_name, state.header)
                view.text(R.id.text_station_detail, null)
                view.text(R.id.text_station_state, null)
                // A view last bound to a station keeps that click listener unless it is cleared
                // here.
                view.setOnClickListener(null)
            }
            is StationCardViewState -> {
                view.text(R.id.text_station_name, state.brandName)
                view.text(R.id.text_station_detail, state.brandHours)
                // Shows the mobile ordering text when ordering is enabled, otherwise the invalid
                // capability message.
                view.text(R.id.text_station_state, if (state.orderingEnabled) state.mobileOrdering else state.invalidOrderCapabilityMessage)
                val click = get<(StationCardViewState) -> Unit>("click")
                // The listener is read at bind time. With none set, a tap does nothing.
                view.setOnClickListener { click?.invoke(state) }
            }
        }
    }
}
