/*
 * Stores the row's state and background under string keys, and bind applies them to the row's
 * view.
 */
package unnamed

import android.view.View
import androidx.annotation.ColorRes
import com.compass_canada.boost.R

/** A cost row: label and amount. (CostModel() and BasketCostModel_ make this row.) */
class CostRowModel : BoundModel<CostRowModel>(R.layout.patron_row_cost) {

    fun viewState(state: CostViewState) = set("state", state)

    fun background(@ColorRes res: Int) = set("background", res)

    fun colorRes(@ColorRes res: Int) = background(res)

    override fun bind(view: View) {
        // Without a state, bind returns before the background is applied.
        val state = get<CostViewState>("state") ?: return
        get<Int>("background")?.let { view.setBackgroundResource(it) }
        // A text label takes precedence over the resource; with neither, the label is empty.
        val label = if (state.label.isNotEmpty()) state.label else if (state.labelRes != 0) view.context.getString(state.labelRes) else ""
        view.text(R.id.text_cost_label, label)
        // Falls back to costText when amount is empty.
        view.text(R.id.text_cost_amount, state.amount.ifEmpty { state.costText })
    }
}
