/*
 * Shows a ListFooterViewState's subtotal label and amount in the cost row layout.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/** A list's footer: the remaining subtotal. */
class ListFooterModel : BoundModel<ListFooterModel>(R.layout.patron_row_cost) {

    fun viewState(state: ListFooterViewState) = set("state", state)

    override fun bind(view: View) {
        // Until viewState has been called, bind leaves the row as it is.
        val state = get<ListFooterViewState>("state") ?: return
        view.text(R.id.text_cost_label, state.subTotalLabel)
        view.text(R.id.text_cost_amount, state.subTotalAmount)
    }
}
