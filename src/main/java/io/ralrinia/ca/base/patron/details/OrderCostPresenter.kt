/*
 * Turns each successful shopping-cart update into a list of cost rows and hands it to the cost
 * view. The presenter starts observing the cart on each resume and ignores any cart resource that
 * is not a success.
 */
package io.ralrinia.ca.base.patron.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import unnamed.CostModel
import unnamed.CostView
import unnamed.OrderModel
import unnamed.Resource
import unnamed.toCostViewStates

class OrderCostPresenter(
        private val lifecycleOwner: LifecycleOwner,
        private val costController: CostView,
        private val model: OrderModel,
        private val costModel: CostModel
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // LiveData ignores a repeat observe call with the same observer and owner, so a second
        // resume does not add a second subscription.
        model.cartLiveData.observe(lifecycleOwner, cartObserver)
    }

    private val cartObserver = Observer<Resource<ShoppingCart>> {
        when (it) {
            is Resource.Success -> {
                costModel.calculateCosts(it.data)
                        .toCostViewStates()
                        .map { viewState ->
                            val costText = viewState.cost.toString()
                            // costText is replaced with the string form of cost, whatever text
                            // toCostViewStates produced.
                            viewState.copy(costText = costText)
                        }
                        .run {
                            // An empty cost list is not passed on, so the view keeps the cost rows
                            // it last received.
                            if (isNotEmpty()) costController.handleCostViewState(this)
                        }
            }
        }
    }

    // Registered only once the observer exists, as onResume may be dispatched right away.
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
