/*
 * Rebuilds the cost breakdown view state whenever the basket's cart state reports success. At
 * construction the presenter registers itself with the owner's lifecycle. On each resume it
 * observes the basket's cart LiveData. On a Success it reloads the breakdown from the cost model,
 * maps it and hands any non-empty result to the controller.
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
import unnamed.BasketModel
import unnamed.CostBreakdownController
import unnamed.CostBreakdownMapper
import unnamed.CostBreakdownModel
import unnamed.CostBreakdownModel.Breakdown

class CostBreakdownPresenterImpl(
    private val lifecycleOwner: LifecycleOwner,
    private val costBreakdownModel: CostBreakdownModel,
    private val controller: CostBreakdownController,
    private val basketModel: BasketModel
) : LifecycleObserver {

    /**
     * Only Success triggers a refresh; the loading, Error and Idle states leave the controller
     * untouched.
     */
    private val basketObserver = object : Observer<ApiState<ShoppingCart>?> {
        override fun onChanged(t: ApiState<ShoppingCart>?) {
            when (t) {
                is Success -> refreshCostBreakdown()
                is loading -> {
                }
                is Error -> {
                }
                is Idle -> {
                }
            }
        }

    }

    private var costBreakdown: Breakdown? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The same observer instance is reused, so LiveData ignores re-registering it with the
        // same owner on a later resume instead of doubling callbacks.
        basketModel.cartState.observe(lifecycleOwner, basketObserver)
    }

    fun refreshCostBreakdown() {
        costBreakdown = costBreakdownModel.loadCostBreakdown()
        val viewState = CostBreakdownMapper.map(costBreakdown)
        if (viewState.isNotEmpty()) controller.handleCostViewState(viewState)
    }

}
