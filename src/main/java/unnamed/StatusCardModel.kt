/*
 * Binds the order status card from a StatusCardViewState: the title, a colored status message, an
 * icon, then eight TextItem lines in a fixed order. A color or icon resource of zero leaves the
 * view's existing color or image unchanged. Views missing from the layout are skipped.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.compass_canada.boost.R

/**
 * The order status card row of order details: title, status icon and message, and the order's
 * lines (number, time, date, location, instructions, received and ready times).
 */
class StatusCardModel : BoundModel<StatusCardModel>(R.layout.patron_row_status_card) {

    fun viewState(state: StatusCardViewState) = set("state", state)

    override fun bind(view: View) {
        val state = get<StatusCardViewState>("state") ?: return
        val context = view.context
        view.text(R.id.text_view_status_title, state.title)
        view.findViewById<TextView>(R.id.text_view_status_message)?.let {
            it.text = state.statusMessage
            // ContextCompat resolves the color resource against the view's context.
            if (state.statusColorRes != 0) it.setTextColor(ContextCompat.getColor(context, state.statusColorRes))
        }
        view.findViewById<ImageView>(R.id.image_view_status_icon)?.let {
            if (state.statusIconRes != 0) it.setImageResource(state.statusIconRes)
        }
        line(view, R.id.text_view_status_order_number, state.orderNumber)
        line(view, R.id.text_view_status_time, state.time)
        line(view, R.id.text_view_status_date, state.date)
        line(view, R.id.text_view_status_location_title, state.locationTitle)
        line(view, R.id.text_view_status_location, state.location)
        line(view, R.id.text_view_status_instructions, state.instructions)
        line(view, R.id.text_view_status_received, state.received)
        line(view, R.id.text_view_status_ready, state.ready)
    }

    private fun line(view: View, id: Int, item: TextItem) {
        // A line gets its text only when it is visible and its value is non-empty; otherwise null
        // is passed. For example, label "Order" with value "" and visible true still gets null,
        // even if a custom text was set.
        view.text(id, if (item.visible && item.value.isNotEmpty()) item.text else null)
    }
}
