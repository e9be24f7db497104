/*
 * Drives a self-checkout screen through a small state machine. It picks among idle, NFC scanning,
 * NFC prompt, content and brand views from the NFC service's busy and enabled flags and the
 * model's pending-request flag. It registers itself on the controller's lifecycle when built:
 * resume re-runs the choice and pause stops NFC listening. The state field stops a view from being
 * shown again while its state holds. A receipt barcode lookup reports back through
 * resourceObserver.
 */
package io.ralrinia.ca.base.patron.self.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import unnamed.Logger as ErrorLogger
import unnamed.NfcService
import unnamed.Resource
import unnamed.SelfCheckoutController
import unnamed.SelfCheckoutModel
import unnamed.SelfCheckoutPresenter
import unnamed.Status
import unnamed.SuccessModel

class SelfCheckoutPresenterImpl(
    private val model: SelfCheckoutModel,
    private val successModel: SuccessModel,
    private val controller: SelfCheckoutController,
    private val nfcService: NfcService
) : SelfCheckoutPresenter {

    // region lifecycle
    sealed class PresenterState {
        object InitialState : PresenterState()
        object IdleState : PresenterState()
        object LoadingState : PresenterState()
        object ShowingState : PresenterState()
        object CompletedState : PresenterState()
    }

    /**
     * InitialState equals none of the other states, so the first pass through onResume gets past
     * every state comparison.
     */
    private var state: PresenterState = PresenterState.InitialState

    override fun onStart() {
        // onStart only swaps the NFC prompt (Completed) for content, and only while the controller
        // is resumed; any other state is left alone.
        if (state != PresenterState.CompletedState) return
        if (controller.lifecycle.currentState != Lifecycle.State.RESUMED) return

        state = PresenterState.ShowingState
        controller.resetUi()
        controller.showContent()
    }

    override fun onStop() {
        // Mirror of onStart: moves from Showing back to Completed and the NFC prompt, again only
        // while resumed.
        if (state != PresenterState.ShowingState) return
        if (controller.lifecycle.currentState != Lifecycle.State.RESUMED) return

        state = PresenterState.CompletedState
        controller.resetUi()
        controller.showNfcPrompt()
    }

    fun runGuarded(action: () -> Unit = {}) {
        // Hands the action to model.guard with source = true; the trailing lambda logs whatever
        // error guard passes it.
        model.guard(source = true, action = action) {
            ErrorLogger.e(it)
        }
    }

    override fun onLoad() {
        // Runs guard with the empty default action.
        runGuarded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Counterpart of startListening in onResume.
        nfcService.stopListening()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Busy shows scanning; not busy with a pending request takes the NFC path; not busy with
        // nothing pending shows idle.
        val busy = nfcService.isBusy()
        // Trace: not busy, pending, NFC enabled, no receipt barcode and no success result leads to
        // Completed plus the NFC prompt. The same with NFC disabled leads to Showing plus content.
        val pending = model.isRequestPending()

        if (busy) {
            if (state != PresenterState.LoadingState) {
                state = PresenterState.LoadingState
                controller.showNfcScanning()
            }
        } else if (pending) {
            // start listening for NFC events
            if (nfcService.isEnabled()) {
                nfcService.startListening()

                if (controller.hasReceiptBarcode()) {
                    // A null barcode ends onResume with listening already started and nothing
                    // loaded.
                    val id = controller.receiptBarcode() ?: return
                    // The controller is the lifecycle owner here, so results arrive in
                    // resourceObserver only while it is active.
                    model.load(id).observe(controller, resourceObserver)
                } else {
                    // Skipped when the prompt is already up or a success result already exists.
                    if (state != PresenterState.CompletedState &&
                        successModel.result.value == null
                    ) {
                        state = PresenterState.CompletedState

                        // show the NFC prompt
                        controller.showNfcPrompt()
                    }
                }
            } else {
                if (state != PresenterState.ShowingState) {
                    state = PresenterState.ShowingState
                    controller.resetUi()
                    controller.showContent()
                }
            }
        } else {
            if (state != PresenterState.IdleState) {
                state = PresenterState.IdleState

                controller.showIdle()
            }
        }
    }
    // endregion

    override fun showErrorState() = runGuarded {
        controller.showError()
    }

    override fun checkNfcState() = runGuarded {
        if (nfcService.isEnabled()) {
            // if NFC is enabled show the NFC prompt
            controller.showNfcPrompt()
        } else {
            controller.showContent()
        }
    }

    /**
     * A null resource or status falls to the else branch and is ignored.
     */
    private val resourceObserver = Observer<Resource<Brand>?> {
        when (it?.status) {
            Status.SUCCESS -> {
                // Together these checks show the brand at most once per Completed cycle and never
                // over an existing success result.
                if (state == PresenterState.CompletedState) return@Observer
                if (successModel.result.value != null) return@Observer

                state = PresenterState.CompletedState

                controller.resetUi()
                // Assumes a SUCCESS resource carries data; null data throws here.
                controller.showBrand(it!!.data!!)
            }
            Status.ERROR -> controller.showError()
            Status.LOADING -> controller.showLoading()
            else -> {}
        }
    }

    init {
        // addObserver can dispatch events up to the current state at once, so resourceObserver
        // must already be set; it is, being declared above this block.
        controller.lifecycle.addObserver(this)
    }

    override fun onDetach() {
        controller.clearBackstack()
    }
}
