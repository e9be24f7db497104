package unnamed

import android.view.View
import com.compass_canada.boost.R

/**
 * A cart line row (basket, checkout) or an eligible item row (meal equivalency): quantity, label,
 * options, price and, on sale, the original price. ItemModel and StationCardItemModel_ are this
 * class.
 */
class CartItemModel : BoundModel<CartItemModel>(R.layout.patron_row_cart_item) {

    fun viewState(state: StationCardViewState.ItemViewState) = set("state", state)

    fun viewState(state: OrderItem.State) = set("state", state)

    fun item(state: StationCardViewState.ItemViewState) = viewState(state)

    fun editable(editable: Boolean) = set("editable", editable)

    fun stepperVisible(visible: Boolean) = set("stepper", visible)

    fun isSelected(selected: Boolean) = set("selected", selected)

    fun showDivider(show: Boolean) = set("divider", show)

    fun onClick(listener: () -> Unit) = set("click", listener)

    override fun bind(view: View) {
        val itemView = view as? CartItemView
        when (val state = values["state"]) {
            is StationCardViewState.ItemViewState -> {
                itemView?.viewState = state
                if (state.backgroundRes != 0) view.setBackgroundResource(state.backgroundRes)
                view.alpha = state.alpha
                view.contentDescription = state.rightContentDescription
                view.text(R.id.text_item_quantity, state.quantity)
                view.text(R.id.text_item_label, state.label)
                view.text(R.id.text_item_options, state.options)
                view.text(R.id.text_item_price, state.currentPrice)
                view.text(R.id.text_item_original_price, state.originalPrice)
            }
            is OrderItem.State -> {
                itemView?.viewState = null
                view.text(R.id.text_item_quantity, state.quantity)
                view.text(R.id.text_item_label, state.label)
                view.text(R.id.text_item_options, state.options)
                view.text(R.id.text_item_price, state.price)
                view.text(R.id.text_item_original_price, null)
            }
        }
        // "editable" is about changing the quantity here (no stepper on these rows); a tap always reaches the listener.
        val click = get<() -> Unit>("click")
        if (click != null) view.setOnClickListener { click() } else view.setOnClickListener(null)
    }
}
