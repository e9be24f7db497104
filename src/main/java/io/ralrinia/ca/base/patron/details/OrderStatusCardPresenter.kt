/*
 * Keeps the status card's state in step with the status card model and shows each new state
 * through the controller. Creating the presenter initializes the model and registers it with the
 * lifecycle. Each resume observes the model's state stream, and destroy disposes the model.
 */
package io.ralrinia.ca.base.patron.details

import com.compass_canada.boost.R
import unnamed.CardStyle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import unnamed.PresenterBase
import unnamed.StatusCardController
import unnamed.StatusCardState

/**
 * Represents presenter for handling order status card state
 */
class OrderStatusCardPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val statusCardController: StatusCardController,
    private val orderStatusCardModel: OrderStatusCardModel
) : PresenterBase {
    /**
     * Holds a card styled with the primary color until the model emits its first state.
     */
    private var state: StatusCardState = StatusCardState(
        style = CardStyle(color = R.color.primary)
    )

    private val stateObserver = object : Observer<StatusCardState> {
        override fun onChanged(newState: StatusCardState) {
            setState(newState)
            statusCardController.handleViewStateFor(state)
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        orderStatusCardModel.initialize()
    }

    /**
     * Only stores the state. The card is redrawn solely by the observer, which calls this before
     * handing the state to the controller.
     */
    fun setState(state: StatusCardState) {
        this.state = state
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        orderStatusCardModel.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The same observer is reused, so later resumes add no duplicate.
        orderStatusCardModel.stateLiveData.observe(lifecycleOwner, stateObserver)
    }
}
