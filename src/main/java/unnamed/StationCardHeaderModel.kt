/*
 * Binds a station section header row from the StationCardHeaderViewState stored under "state",
 * plus an optional background resource. Binding does nothing until a state is set.
 */
package unnamed

import android.view.View
import androidx.annotation.DrawableRes
import com.compass_canada.boost.R

/** A station section's header row of order details (e.g. "Station: Grill"). */
class StationCardHeaderModel : BoundModel<StationCardHeaderModel>(R.layout.patron_row_text_header) {

    fun viewState(state: StationCardHeaderViewState) = set("state", state)

    fun background(@DrawableRes res: Int) = set("background", res)

    override fun bind(view: View) {
        val state = get<StationCardHeaderViewState>("state") ?: return
        get<Int>("background")?.let { view.setBackgroundResource(it) }
        view.text(R.id.text_title, state.text())
    }
}
