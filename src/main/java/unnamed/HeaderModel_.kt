/*
 * Binds one of two header states to a shared row layout, filling its title, subtitle, detail and
 * description texts.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/**
 * A header row: checkout's brand header (brand name and location) or the meal equivalency header
 * (tender, one meal's value and its explanation).
 */
class HeaderModel_ : BoundModel<HeaderModel_>(R.layout.patron_row_header) {

    /**
     * Both overloads store under the one key "state", so the last call decides which kind of
     * header the row shows.
     */
    fun viewState(state: HeaderViewState) = set("state", state)

    fun viewState(state: MealEquivalencyHeaderViewState) = set("state", state)

    override fun bind(view: View) {
        // A state of neither type, including no state set, binds nothing.
        when (val state = values["state"]) {
            is HeaderViewState -> {
                view.text(R.id.text_header_title, state.brandName ?: state.title)
                view.text(R.id.text_header_subtitle, state.location)
                // These are set to null because the layout is shared: a view bound earlier as a
                // meal header would otherwise keep its detail and description.
                view.text(R.id.text_header_detail, null)
                view.text(R.id.text_header_description, null)
            }
            is MealEquivalencyHeaderViewState -> {
                view.text(R.id.text_header_title, state.mealTender)
                view.text(R.id.text_header_subtitle, view.context.getString(state.allotmentTitleRes))
                view.text(R.id.text_header_detail, state.allotmentCount)
                view.text(R.id.text_header_description, view.context.getString(state.allotmentDescriptionRes))
            }
        }
    }
}
