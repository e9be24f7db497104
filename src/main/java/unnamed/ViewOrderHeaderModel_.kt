/*
 * Binds the row with a fixed order-details label and the state's expand or collapse text. The
 * click listener set through onClick receives the state captured at bind time.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/** Checkout's "view order" row; a tap shows or hides the station cards. */
class ViewOrderHeaderModel_ : BoundModel<ViewOrderHeaderModel_>(R.layout.patron_row_cost) {

    fun viewState(state: ViewOrderHeaderState) = set("state", state)

    fun onClick(listener: (ViewOrderHeaderState?) -> Unit) = set("click", listener)

    override fun bind(view: View) {
        val state = get<ViewOrderHeaderState>("state")
        view.text(R.id.text_cost_label, view.context.getString(R.string.order_details))
        // With no state the amount text is set to null.
        view.text(R.id.text_cost_amount, state?.let { view.context.getString(it.labelRes) })
        // The listener is looked up on each tap, so one set after binding still fires, but with
        // the state from the last bind.
        view.setOnClickListener { get<(ViewOrderHeaderState?) -> Unit>("click")?.invoke(state) }
    }
}
