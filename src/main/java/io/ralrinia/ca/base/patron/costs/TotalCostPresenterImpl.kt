/*
 * Keeps the total-cost label in sync with the cart. On the first resume it observes the cart
 * model's state, and on each Success it turns the cart into a breakdown and sends its total text
 * to the controller. updateTotalCost is a manual path that reads the breakdown from the cost model
 * instead of from the cart. Both paths overwrite the shared costBreakdown field and send an empty
 * string when no total text is available.
 */
package io.ralrinia.ca.base.patron.costs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import unnamed.ApiState
import unnamed.ApiState.Error
import unnamed.ApiState.Idle
import unnamed.ApiState.Success
import unnamed.ApiState.loading
import unnamed.CartModel
import unnamed.CostBreakdownModel
import unnamed.CostBreakdownModel.Breakdown
import unnamed.TotalCostController
import unnamed.TotalCostViewState

class TotalCostPresenterImpl(
    private val lifecycleOwner: LifecycleOwner,
    private val costBreakdownModel: CostBreakdownModel,
    private val controller: TotalCostController,
    private val model: CartModel
) : LifecycleObserver {

    private var costBreakdown: Breakdown? = null

    private var cartObserved = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The flag stops a new anonymous observer from being attached on every resume, which would
        // otherwise deliver each cart update more than once.
        if (cartObserved) return
        cartObserved = true
        model.cartState.observe(lifecycleOwner, object : Observer<ApiState<ShoppingCart>?> {
            override fun onChanged(apiState: ApiState<ShoppingCart>?) {
                when (apiState) {
                    is Success -> {
                        costBreakdown = costBreakdownModel.fromShoppingCart(apiState.data)
                        controller.handleTotalCostViewState(
                            TotalCostViewState(
                                totalCost = costBreakdown?.totalText ?: ""
                            )
                        )
                    }
                    is Error, is loading -> {
                    }

                    is Idle -> {
                    }

                }
            }
        })
    }

    fun updateTotalCost() {
        costBreakdown = costBreakdownModel.loadCostBreakdown()
        controller.handleTotalCostViewState(
            TotalCostViewState(
                totalCost = costBreakdown?.totalText ?: ""
            )
        )
    }

}
