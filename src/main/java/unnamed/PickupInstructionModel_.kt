/*
 * Puts the state's text into the header row's title; if no state was set, the title is given null.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/** The pickup instructions row. */
class PickupInstructionModel_ : BoundModel<PickupInstructionModel_>(R.layout.patron_row_text_header) {

    fun viewState(state: PickupInstructionViewState) = set("state", state)

    override fun bind(view: View) {
        view.text(R.id.text_title, get<PickupInstructionViewState>("state")?.text)
    }
}
