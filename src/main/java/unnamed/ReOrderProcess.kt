package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import unnamed.ReOrderContract.ReOrderState

/**
 * The reorder of an order's cart: setup() fetches the reorder cart and compares its items with the
 * old cart's; reorder() saves the cart without the unavailable items. The reorder screen uses the
 * same process under its own names (startReorder, retry, isReordering, state, events).
 */
interface ReOrderProcess {

    val statusLiveData: MutableLiveData<ReOrderState>

    val itemsLiveData: MutableLiveData<ReOrderEvent>

    fun isReorderInProgress(): Boolean

    fun setup(order: Order, shoppingCart: ShoppingCart, currentBrand: Brand)

    fun reorder()

    /** Lets a reorder go on over a pending order (the basket is emptied). */
    fun reset()

    fun dispose()

    fun isReordering(): Boolean = isReorderInProgress()

    fun startReorder(order: Order, shoppingCart: ShoppingCart, brand: Brand) = setup(order, shoppingCart, brand)

    fun retry() = reorder()

    /** The item comparison's results (the item cards mark the unavailable ones). */
    val reorderState: LiveData<ReOrderEvent>
        get() = itemsLiveData

    /** The dialog each state of the process asks for. */
    fun state(): LiveData<DialogController.DialogType> =
        MediatorLiveData<DialogController.DialogType>().apply {
            addSource(statusLiveData) { value = it.dialogType }
        }

    /** The navigations the process leads to (checkout once the cart is saved). */
    fun events(): LiveData<Event<ReorderEvent>> =
        MediatorLiveData<Event<ReorderEvent>>().apply {
            addSource(itemsLiveData) { event -> event.navigation?.let { value = it } }
        }
}

/** The reorder process under the name the reorder screen uses: one type. */
typealias ReorderProcessModel = ReOrderProcess
