package io.ralrinia.ca.base.fragment.status.icons

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import butterknife.Unbinder
import io.ralrinia.ca.base.base.LifecyclePresenter
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import java.util.Timer
import java.util.TimerTask
import unnamed.ApiCallback
import unnamed.ApiClient
import io.ralrinia.ca.base.fragment.status.OrderStatus.Delivered as DeliveredIcon
import io.ralrinia.ca.base.fragment.status.OrderStatus as OrderIconState
import io.ralrinia.ca.base.fragment.status.OrderStatusModel as OrderStatusIconsState
import io.ralrinia.ca.base.fragment.status.icons.HostContextOwner as OrderStatusIconsView
import io.ralrinia.ca.base.fragment.status.OrderStatusViewModel
import unnamed.OrderValidator
import io.ralrinia.ca.base.fragment.status.OrderStatus.Completed as OutForDeliveryIcon
import io.ralrinia.ca.base.fragment.status.OrderStatus.Preparing as PreparingIcon
import io.ralrinia.ca.base.fragment.status.OrderStatus.ReadyForPickup as ReadyForPickupIcon
import io.ralrinia.ca.base.fragment.status.OrderStatus.OrderPlaced as ReceivedIcon

/**
 * Polls the observed order and publishes the resulting icon state through the view model.
 */
class OrderStatusIconsPresenterImpl constructor(
  private val view: OrderStatusIconsView, private val unbinder: Unbinder,
  private val viewModel: OrderStatusViewModel
) : LifecyclePresenter() {

  val state: LiveData<OrderStatusIconsState>

  /** The amount of time in MS to wait after an update. */
  private val delayMillis = 5000L

  /** The timer for polling the order. */
  private val timer = Timer()

  /** Whether a polling chain is already running on the timer. */
  private var polling = false

  /**
   * Each task is a single fetch, and its success callback decides whether another task is
   * scheduled.
   */
  private inner class PollTask(private val orderId: String,
      private val onFetched: (order: Order) -> Unit) : TimerTask() {
    private inner class PollCallback : ApiCallback<Order> {

      override fun onSuccess(data: Order) {
        postState(data)
        onFetched(data)
                        
        // continue polling for updated status
        // do this until ready status display
        if (!data.`is`.orderIsReadyForPickup)
          // Only a not-ready order schedules the next fetch, so polling stops after the first
          // response whose order is ready.
          scheduleFetch(timer, orderId, onFetched)
      }
    }

    override fun run() {
      disposables.add(ApiClient.instance.getOrder(orderId, PollCallback()))
    }
  }

  init {
    state = viewModel.state
    view.lifecycle.addObserver(this)

    // observe the order to start polling it
    viewModel.order.observe(view) {
      // Orders without an id are ignored. Only the first emission with an id starts the polling
      // chain on the shared timer; later ones just update the state.
      if (it?.id != null) {
        postState(it)
        if (!polling) {
          polling = true
          scheduleRefresh(it.id!!) // start the timer check
        }
      }
    }
  }

  /**
   * False when there is no context or the current order has no details.
   */
  private fun canShowDetails(): Boolean = view.hostContext?.let {
    viewModel.order.value?.orderDetails?.let { details ->
      OrderValidator.isDetailsVisible(details, it)
    }
  } ?: false // early exit if there are no order details

  /**
   * Stops the polling and unbinds the views when the view is destroyed.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  private fun tearDown() {
    timer.cancel()
    unbinder.unbind()
  }

  private fun computeIconState(order: Order?): OrderIconState {
    return if (order == null) {
      ReceivedIcon // early exit since there is no status
    }
    else if (order.`is`.orderIsDelivered) {
      DeliveredIcon
    }
    else if (order.`is`.orderIsOutForDelivery) {
      OutForDeliveryIcon
    }
    else if (order.`is`.orderIsReadyForPickup && !canShowDetails()) {
      ReadyForPickupIcon
    }
    else if (order.`is`.orderIsBeingPrepared) {
      PreparingIcon
    }
    else if (order.`is`.orderHasBeenReceived) {
      ReceivedIcon
    }
    else {
      ReceivedIcon
    }
  }

  /**
   * Schedules a task to run in 5 seconds.
   * @param timer - The timer to schedule the task on.
   * @param orderId - The id of the order to fetch.
   * @param onFetched - The callback to notify.
   */
  private fun scheduleFetch(timer: Timer, orderId: String,
      onFetched: (order: Order) -> Unit) {
    // The task runs once, 5000 ms later, on the timer's own background thread rather than the main
    // thread.
    timer.schedule(PollTask(orderId, onFetched), delayMillis)
  }

  private fun scheduleRefresh(orderId: String) {
    scheduleFetch(timer, orderId) {
      postState(it)
    }
  }

  private fun postState(order: Order?) {
    viewModel.postState(OrderStatusIconsState(computeIconState(order), canShowDetails()))
  }
}
