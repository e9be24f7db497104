/*
 * Sends payment-method view states to the payment card, and gives the payment model the order
 * total once both the order and the cart have loaded. View states flow straight from the
 * coordinator to the card controller. On each resume the order stream is observed. A successful
 * order is stored, and only then does cart observation start. A successful cart passes its total,
 * together with the stored order, to setupPaymentAmount. Failure, empty and loading results change
 * nothing.
 */
package io.ralrinia.ca.base.patron.details

import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import unnamed.OrderDetailsModel
import unnamed.PaymentMethodCardController
import unnamed.PaymentMethodCoordinator
import unnamed.PaymentViewState
import unnamed.PresenterBase
import unnamed.Resource

/**
 * Presenter responsible to manage order payment method state
 */
class OrderPaymentMethodPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val paymentModel: PaymentMethodCoordinator,
    private val orderDetailsModel: OrderDetailsModel,
    private val paymentMethodCardController: PaymentMethodCardController
    ) : PresenterBase {
    init {
        // Registers this presenter so the lifecycle calls the annotated onResume below.
        lifecycleOwner.lifecycle.addObserver(this)

        paymentModel.viewState.observe(lifecycleOwner, object : Observer<PaymentViewState> {
            override fun onChanged(viewState: PaymentViewState) {
                paymentMethodCardController.handleViewStateFor(viewState)
            }
        })
    }

    private val shoppingCartObserver = object : Observer<Resource<ShoppingCart>> {
        override fun onChanged(shoppingCartResource: Resource<ShoppingCart>) {
            when (shoppingCartResource) {
                is Resource.Success -> {
                    // order is set before this observer is attached, so it is normally non-null
                    // here; a null order skips the call.
                    order?.let { paymentModel.setupPaymentAmount(shoppingCartResource.data.orderTotalAmount, it) }
                }
                is Resource.Failure -> {
                }
                is Resource.Empty,
                is Resource.Loading -> {
                }
            }
        }
    }

    private var order: Order? = null

    private val orderObserver = object : Observer<Resource<Order>> {
        override fun onChanged(orderResource: Resource<Order>) {
            when (orderResource) {
                is Resource.Success -> {
                    order = orderResource.data
                    // The same observer instance is passed each time with the same owner, so
                    // repeated order successes or resumes do not register it twice.
                    orderDetailsModel.cartLiveData.observe(lifecycleOwner, shoppingCartObserver)
                }
                is Resource.Failure -> {
                }
                is Resource.Empty,
                is Resource.Loading -> {
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        orderDetailsModel.orderLiveData.observe(lifecycleOwner, orderObserver)
    }
}
