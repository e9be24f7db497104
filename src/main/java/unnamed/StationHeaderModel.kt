package unnamed

import android.view.View
import com.compass_canada.boost.R

/** A title row (the station cards title, e.g. "Order details"). */
class StationHeaderModel : BoundModel<StationHeaderModel>(R.layout.patron_row_text_header) {

    fun viewState(state: HeaderViewState) = set("state", state)

    override fun bind(view: View) {
        val state = get<HeaderViewState>("state") ?: return
        view.text(R.id.text_title, state.title.ifEmpty { state.brandName.orEmpty() })
    }
}
