/*
 * Publishes the session's cart as LiveData. refresh fetches the cart whose id CacheManager holds,
 * and removeItem deletes one line at the backend; each cart that comes back is saved to the
 * session before it is published. Every request goes into one CompositeDisposable, which onCleared
 * clears.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.deletecart.DeleteCart
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the session's cart from the backend (its totals are the backend's) and keeps the session
 * copy in step. A cart with no lines is published as Loaded, which the basket shows as empty.
 */
class BasketViewModelImpl : ViewModel(), BasketViewModel {

    /**
     * Starts as CartState.Empty, so observers see a state before any request is made.
     */
    private val state = MutableLiveData<ApiState<ShoppingCart>>(CartState.Empty)
    private val disposables = CompositeDisposable()

    override val cartState: LiveData<ApiState<ShoppingCart>> get() = state

    /**
     * Total units in the published cart, as text: lines with quantities 2 and 3 give "5", while
     * any state other than a Success, or a cart with no lines, gives "0".
     */
    override val tip: String
        get() = ((state.value as? ApiState.Success)?.data?.items.orEmpty().sumOf { it.quantity }).toString()

    private fun session(): CacheManager = CacheManager.getInstance(MainApplication.getInstance())

    override fun initialize() {
        refresh()
    }

    override fun refresh() {
        // Without a cached cart id there is nothing to fetch, so Empty is published and no request
        // goes out.
        val cached: ShoppingCart? = session().cart
        val cartId = cached?.id
        if (cartId == null) {
            state.value = CartState.Empty
            return
        }
        state.value = CartState.Loading
        disposables.add(ApiClient.getInstance().getCart(cartId, object : ResponseListener<ShoppingCart> {
            override fun onSuccess(response: ShoppingCart) {
                // Saved before publishing so that a later removeItem works on this cart.
                session().saveCart(response)
                state.value = CartState.Loaded(response)
            }

            override fun onResponseError(error: Throwable) {
                state.value = CartState.Failed(error)
            }

            override fun onNoConnection(error: Throwable) {
                state.value = CartState.Failed(error)
            }
        }))
    }

    override fun refreshItem(item: Item) {
        refresh()
    }

    override fun removeItem(item: Item) {
        val cart: ShoppingCart = session().cart ?: return
        // Lines are matched by their index field. The position found is also sent with the delete
        // request, and an item not in the cached cart ends here with no state change.
        val index = cart.items.indexOfFirst { it.index == item.index }
        if (index == -1) return
        val line = io.ralrinia.compasswidget.responses.dh2.deletecart.Item.getInstance()
        line.quantity = item.quantity
        line.label = item.label
        line.id = item.id
        line.setIndex(item.index)
        state.value = CartState.Pending
        disposables.add(ApiClient.getInstance().deleteCartItems(cart.id, DeleteCart(arrayListOf(line)), index, true,
            object : ApiCallback<ShoppingCart> {
                override fun onSuccess(result: ShoppingCart) {
                    session().saveCart(result)
                    // A cart left without lines goes out as Loaded, which the basket shows as empty.
                    state.value = if (result.items.isNullOrEmpty()) CartState.Loaded(result) else CartState.Updated(result)
                }

                override fun onError(error: Throwable) {
                    state.value = CartState.Failed(error)
                }
            }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
