/*
 * Shows a ListTopperViewState's title in the text header row layout.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/** A list's title row. */
class ListTopperModel : BoundModel<ListTopperModel>(R.layout.patron_row_text_header) {

    fun viewState(state: ListTopperViewState) = set("state", state)

    override fun bind(view: View) {
        // Nothing is bound until viewState has been set.
        val state = get<ListTopperViewState>("state") ?: return
        view.text(R.id.text_title, state.title)
    }
}
