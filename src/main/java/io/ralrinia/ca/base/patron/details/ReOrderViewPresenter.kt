/*
 * Drives a reorder screen from the Android lifecycle. On the first resume it observes the view
 * state, the brand and the order. A successful order then starts observation of the shopping cart,
 * and a successful cart updates the view model with the stored order. A reorder click checks
 * connectivity and configuration, then starts or retries the reorder process. The first such click
 * also subscribes to the process state, which drives dialogs, and to its one-shot events, which
 * navigate or close. On destroy both the process model and the view model are disposed.
 */
package io.ralrinia.ca.base.patron.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import unnamed.ConfigManager
import unnamed.ConnectivityManager
import unnamed.DialogController
import unnamed.DialogController.DialogType
import unnamed.NavigationController
import unnamed.OrderDetailsModel
import unnamed.ReOrderViewController
import unnamed.ReOrderViewModel
import unnamed.ReorderEvent
import unnamed.ReorderEventController
import unnamed.ReorderProcessModel
import unnamed.Resource
import unnamed.ScreenState
import unnamed.StringResolver

class ReOrderViewPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val reOrderViewController: ReOrderViewController,
    private val reOrderViewModel: ReOrderViewModel,
    private val orderDetailsModel: OrderDetailsModel,
    private val stringResolver: StringResolver,
    private val reorderProcessModel: ReorderProcessModel,
    private val navigationController: NavigationController,
    private val connectivityManager: ConnectivityManager,
    private val dialogController: DialogController,
    private val configurationManager: ConfigManager,
    private val reorderEventController: ReorderEventController
) : LifecycleObserver {

    /**
     * Latest cart, brand and order seen by the observers; a reorder click proceeds only when all
     * three are non-null.
     */
    private var shoppingCart: ShoppingCart? = null
    private var brand: Brand? = null
    private var order: Order? = null
    /**
     * Keeps repeated ON_RESUME events from registering a second set of observers on the same
     * LiveData.
     */
    private var observing = false
    private var processObserved = false

    /**
     * If the owner is already past resume, addObserver replays the missed lifecycle events, so
     * onResume still runs once.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (observing) return
        observing = true
        // Each new view state gets the click handler attached before it is rendered, so every
        // rendered state routes the reorder button to onReOrderButtonClick.
        reOrderViewModel.viewState().observe(
            lifecycleOwner,
            Observer { reOrderViewState ->
                reOrderViewState.setOnReOrderClick(::onReOrderButtonClick)
                reOrderViewController.render(reOrderViewState)
            }
        )
        reOrderViewModel.brand().observe(
            lifecycleOwner, Observer { brand ->
                this.brand = brand
            }
        )
        orderDetailsModel.order().observe(lifecycleOwner, orderObserver)
    }

    private val shoppingCartObserver = Observer<Resource<ShoppingCart>> { resource ->
        when (resource) {
            is Resource.Loading -> {
                // Do nothing
            }
            is Resource.Failure -> {
                // Do nothing
            }
            is Resource.Empty -> {
                // Do Nothing
            }
            is Resource.Success -> {
                // A cart that succeeds while no order is stored is dropped rather than kept.
                order?.let {
                    shoppingCart = resource.data
                    reOrderViewModel.updateOrder(it, resource.data)
                }
            }
        }
    }

    private val orderObserver = Observer<Resource<Order>> { resource ->
        when (resource) {
            is Resource.Loading -> {
                // Do nothing
            }
            is Resource.Failure -> {
                // Do nothing
            }
            is Resource.Empty -> {
                // Do Nothing
            }
            is Resource.Success -> {
                order = resource.data
                // Cart observation starts only after an order arrives, so updateOrder always
                // receives a matching order and cart.
                orderDetailsModel.shoppingCart().observe(lifecycleOwner, shoppingCartObserver)
            }
        }
    }

    private fun onReOrderButtonClick() {
        // When offline, a dialog is shown and nothing else runs, so the process is neither started
        // nor observed on this click.
        if (!connectivityManager.isOnline()) {
            dialogController.show(DialogType.NoConnection)
            return
        }
        // Local copies of the mutable fields allow the null checks below to smart-cast them to
        // non-null.
        val order = order
        val shoppingCart = shoppingCart
        val brand = brand

        // If reordering is disabled or any value is still missing, the click has no visible
        // effect.
        if (configurationManager.isReorderEnabled() && order != null && shoppingCart != null && brand != null) {
            // Resume a reorder already in progress, otherwise start a new one
            when (reorderProcessModel.isReordering()) {
                // A process already underway is retried instead of restarted, so repeated taps
                // reuse its existing state.
                true -> reorderProcessModel.retry()
                false -> reorderProcessModel.startReorder(order, shoppingCart, brand)
            }

            // state() and events() make new LiveData on each call, so they are observed once.
            if (processObserved) return
            processObserved = true
            reorderProcessModel.state().observe(
                lifecycleOwner,
                Observer { type ->
                    when (type) {
                        // Each state other than Loading first dismisses the current dialog, so at
                        // most one of these dialogs is shown at a time.
                        DialogType.Loading -> dialogController.showLoading(stringResolver.getString(R.string.loading_reorder_items))
                        DialogType.Dismiss -> dialogController.dismiss()
                        DialogType.NoConnection -> {
                            dialogController.dismiss()
                            dialogController.show(type)
                        }
                        DialogType.Failure -> {
                            dialogController.dismiss()
                            dialogController.show(type)
                        }
                        DialogType.EmptyBasket -> {
                            dialogController.dismiss()
                            val title = (stringResolver.getString(R.string.Error_empty_basket_title))
                            // The brand name is read when the state arrives, not when the click
                            // happened, so it reflects the latest observed brand.
                            val message = stringResolver.getString(R.string.Error_empty_basket_msg, this.brand?.name)
                            val ok = stringResolver.getString(R.string.Error_empty_basket_empty_basket)
                            val cancel = stringResolver.getString(R.string.cancel)
                            dialogController.showAlert(
                                alert = DialogController.Alert(
                                    title = title,
                                    message = message,
                                    ok = ok,
                                    cancel = cancel,
                                    type = type
                                ),
                                null,
                                callback = object : DialogController.Callback {
                                    // Confirming shows loading at once, then resets the process
                                    // before retrying it.
                                    override fun onConfirm() {
                                        dialogController.showLoading(stringResolver.getString(R.string.loading_reorder_items))
                                        reorderProcessModel.reset()
                                        reorderProcessModel.retry()
                                    }
                                }
                            )
                        }
                    }
                }
            )
            // Each event is taken with contentIfNotHandled; a null result falls to the empty
            // branch and triggers nothing.
            reorderProcessModel.events().observe(
                lifecycleOwner,
                Observer { event ->
                    when (event.contentIfNotHandled()) {
                        is ReorderEvent.ViewCart -> reOrderViewModel.navigate(ReorderEvent.ViewCart)
                        is ReorderEvent.Checkout -> {
                            // The Cart screen state is tracked before navigating to checkout, and
                            // Close is tracked before the screen closes.
                            reorderEventController.track(ScreenState.Cart)
                            reOrderViewModel.navigate(ReorderEvent.Checkout)
                        }
                        is ReorderEvent.Close -> {
                            reorderEventController.track(ScreenState.Close)
                            navigationController.close()
                        }
                        null -> {}
                    }
                }
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Both models are disposed here; nothing stops LiveData observation, which ends with the
        // owner's destruction.
        reorderProcessModel.dispose()
        reOrderViewModel.dispose()
    }
}
