/*
 * Stores the row's state and click listener under string keys and reads them back when the meals
 * row is bound. A tap passes the state, which may be null, to the listener.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/** Checkout's meals row; a tap opens meal equivalency. */
class MealAppliedQuantityModel_ : BoundModel<MealAppliedQuantityModel_>(R.layout.patron_row_cost) {

    fun viewState(state: MealAppliedQuantityViewState) = set("state", state)

    fun onClick(listener: (MealAppliedQuantityViewState?) -> Unit) = set("click", listener)

    override fun bind(view: View) {
        val state = get<MealAppliedQuantityViewState>("state")
        view.text(R.id.text_cost_label, state?.text)
        view.text(R.id.text_cost_amount, state?.amount)
        view.setOnClickListener { get<(MealAppliedQuantityViewState?) -> Unit>("click")?.invoke(state) }
    }
}
