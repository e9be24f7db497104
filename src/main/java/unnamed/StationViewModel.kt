/*
 * Loads an order and then its cart into two LiveData holders, and exposes the cart again as an
 * ApiState and as a cost breakdown. fetchOrderById must run first: only a successful order load
 * triggers fetchCart, and refreshItem reloads the cart only after an order has loaded. Every
 * request is added to one CompositeDisposable, which is disposed when the ViewModel is cleared.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.disposables.CompositeDisposable

/**
 * Order details' order and cart, loaded from the backend. The cart is also offered as the cart
 * state and cost breakdown the cost presenters read.
 */
open class StationViewModel : ViewModel(), StationModel, CartModel, CostBreakdownModel {

    private val disposables = CompositeDisposable()

    override val orderLiveData = MutableLiveData<Resource<Order>>()

    override val cartLiveData = MutableLiveData<Resource<ShoppingCart>>()

    /**
     * Maps each cart Resource onto an ApiState, so cartState follows cartLiveData. A failure
     * without an error becomes an IllegalStateException. Any other Resource, such as Empty,
     * becomes Idle.
     */
    override val cartState: LiveData<ApiState<ShoppingCart>> =
        MediatorLiveData<ApiState<ShoppingCart>>().apply {
            addSource(cartLiveData) { resource ->
                value = when (resource) {
                    is Resource.Success -> ApiState.Success(resource.data)
                    is Resource.Failure -> ApiState.Error(resource.error ?: IllegalStateException("no cart"))
                    is Resource.Loading -> ApiState.loading()
                    else -> ApiState.Idle()
                }
            }
        }

    /**
     * Null unless the last cart load succeeded, so the breakdown follows the latest load.
     */
    private val cart: ShoppingCart?
        get() = (cartLiveData.value as? Resource.Success)?.data

    /**
     * Computed from the current cart on each read, not cached.
     */
    override val costBreakdown: CostBreakdownModel.Breakdown?
        get() = CostBreakdownModel.Breakdown.of(cart)

    override fun loadCostBreakdown(): CostBreakdownModel.Breakdown? = costBreakdown

    override fun fetchOrderById(orderId: String) {
        orderLiveData.value = Resource.Loading
        disposables.add(ApiClient.getInstance().getOrder(orderId, object : ApiCallback<Order> {
            override fun onSuccess(result: Order) {
                orderLiveData.value = Resource.Success(result)
                fetchCart(result)
            }

            override fun onError(error: Throwable) {
                orderLiveData.value = Resource.Failure(error)
            }
        }))
    }

    private fun fetchCart(order: Order) {
        // An order with a null or empty cart id sets Empty and makes no request.
        val cartId = order.shoppingcart
        if (cartId.isNullOrEmpty()) {
            cartLiveData.value = Resource.Empty
            return
        }
        cartLiveData.value = Resource.Loading
        disposables.add(ApiClient.getInstance().getShoppingCart(cartId, object : ResponseListener<ShoppingCart> {
            override fun onSuccess(response: ShoppingCart) {
                // The order is attached to the cart before it is published, so readers of the cart
                // can reach the order.
                response.order = order
                cartLiveData.value = Resource.Success(response)
            }

            override fun onResponseError(error: Throwable) {
                cartLiveData.value = Resource.Failure(error)
            }

            // A lost connection is reported the same way as a response error.
            override fun onNoConnection(error: Throwable) {
                cartLiveData.value = Resource.Failure(error)
            }
        }))
    }

    /** Loads the order's cart again. */
    override fun refreshItem(item: Item) {
        (orderLiveData.value as? Resource.Success)?.data?.let { fetchCart(it) }
    }

    /** An order's lines are not removed from order details. */
    override fun removeItem(item: Item) {
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
