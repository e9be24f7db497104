package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * The reorder button: whether it shows, its text, whether it can be pressed, and what a press
 * does (set by the presenter).
 */
class ReOrderViewState(
    val isVisible: Boolean,
    val text: String,
    val isEnabled: Boolean
) {
    private var onClick: () -> Unit = {}

    fun setOnReOrderClick(onClick: () -> Unit) {
        this.onClick = onClick
    }

    fun onReOrderClick() = onClick()
}

/** Draws the reorder button. */
interface ReOrderViewController {
    fun render(state: ReOrderViewState)
}

/**
 * The reorder button's data: its state for the order shown, the order's brand (where it is
 * reordered), and where a reorder leads.
 */
interface ReOrderViewModel {

    fun viewState(): LiveData<ReOrderViewState>

    fun brand(): LiveData<Brand>

    fun updateOrder(order: Order, shoppingCart: ShoppingCart)

    fun navigate(event: ReorderEvent)

    fun dispose()
}
