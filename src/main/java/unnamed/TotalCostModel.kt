/*
 * Stores the state and background under keys through set and reads them back with get in bind, so
 * the row is only filled once viewState has been given.
 */
package unnamed

import android.view.View
import androidx.annotation.ColorRes
import com.compass_canada.boost.R

/** The total row. (BasketTotalCostModel_ is this class.) */
class TotalCostModel : BoundModel<TotalCostModel>(R.layout.patron_row_total_cost) {

    fun viewState(state: TotalCostViewState) = set("state", state)

    fun background(@ColorRes res: Int) = set("background", res)

    /**
     * Writes the same key as background, so whichever is called last wins.
     */
    fun colorRes(@ColorRes res: Int) = background(res)

    override fun bind(view: View) {
        // Without a state nothing is bound, not even the background.
        val state = get<TotalCostViewState>("state") ?: return
        get<Int>("background")?.let { view.setBackgroundResource(it) }
        view.text(R.id.text_total_amount, state.totalCost)
    }
}
