/*
 * Binds an order line row from an ItemViewState. When the state is an OrderItems.Item, its detail
 * text, status text and bottom padding are used as well. The spacing flag and the click listener
 * are stored beside the state.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/**
 * An order line row of order details (the cart line layout): quantity, label, options, prices,
 * and for a line that can't be reordered, its status.
 */
class StationItemModel : BoundModel<StationItemModel>(R.layout.patron_row_cart_item) {

    fun viewState(state: StationCardViewState.ItemViewState) = set("state", state)

    fun showDivider(show: Boolean) = set("divider", show)

    fun showSpacing(show: Boolean) = set("spacing", show)

    fun onItemClick(listener: () -> Unit) = set("click", listener)

    override fun bind(view: View) {
        val state = get<StationCardViewState.ItemViewState>("state") ?: return
        if (state.backgroundRes != 0) view.setBackgroundResource(state.backgroundRes)
        // Only OrderItems.Item carries detailText, statusText and bottomPadding. Other rows fall
        // back to the plain state fields.
        val item = state as? OrderItems.Item
        view.contentDescription = item?.detailText ?: state.rightContentDescription
        if (item != null && get<Boolean>("spacing") == true) {
            val density = view.resources.displayMetrics.density
            // bottomPadding is in dp. For example, 8 at density 2.0 becomes 16 pixels, truncated
            // by toInt.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, (item.bottomPadding * density).toInt())
        }
        view.text(R.id.text_item_quantity, state.quantity)
        view.text(R.id.text_item_label, state.label)
        // Options and status go on separate lines, and empty ones are dropped. Options "Large"
        // with status "Unavailable" gives "Large\nUnavailable"; both empty gives "".
        view.text(R.id.text_item_options, listOf(state.options, item?.statusText.orEmpty()).filter { it.isNotEmpty() }.joinToString("\n"))
        view.text(R.id.text_item_price, state.currentPrice)
        view.text(R.id.text_item_original_price, state.originalPrice)
        val click = get<() -> Unit>("click")
        // With no listener stored, null is passed, which removes any earlier listener from the
        // view.
        view.setOnClickListener(click?.let { listener -> View.OnClickListener { listener() } })
    }
}
