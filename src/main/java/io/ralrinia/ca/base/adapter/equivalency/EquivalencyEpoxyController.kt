/*
 * Builds the equivalency screen's Epoxy list from view states pushed in through the list, cost and
 * stepper view interfaces. Each handler stores a state and requests a model build. buildModels
 * then adds header, stepper, list topper, order items, cost rows and footer in that order, and
 * skips any section whose state is still null. Stepper clicks go to listener fields that are set
 * separately and read when a button is pressed, so setting them needs no rebuild.
 */
package io.ralrinia.ca.base.adapter.equivalency

import com.compass_canada.boost.R

import unnamed.CostModel
import unnamed.CostState
import com.airbnb.epoxy.EpoxyController
import unnamed.EquivalencyCostView
import unnamed.EquivalencyListView
import unnamed.HeaderModel
import unnamed.HeaderState
import unnamed.ItemModel
import unnamed.ListFooterModel
import unnamed.ListFooterState
import unnamed.ListTopperModel
import unnamed.ListTopperState
import unnamed.OrderItem
import unnamed.StepperModel
import unnamed.StepperState
import unnamed.StepperView
import unnamed.ViewEventHandler

/**
 * [EpoxyController] for equivalency components. Translate view states to models.
 */
class EquivalencyEpoxyController(
        private val viewEventHandler: ViewEventHandler
) :
        EpoxyController(),
        EquivalencyListView,
        EquivalencyCostView,
        StepperView {

    /**
     * Each field stays null until its handler is called, and a null field leaves its section out
     * of the list.
     */
    private var headerViewState: HeaderState? = null
    /**
     * The default no-ops ignore stepper clicks until a listener is set.
     */
    private var stepperLeftButtonClickListener: (StepperState) -> Unit = {}
    private var stepperRightButtonClickListener: (StepperState) -> Unit = {}
    private var stepperViewState: StepperState? = null
    private var listTopperViewState: ListTopperState? = null
    private var orderItemViewStates: List<OrderItem.State>? = null
    private var costBreakdownViewStates: List<CostState>? = null
    private var listFooterViewState: ListFooterState? = null

    /**
     * The order of the blocks below is the order of the rows on screen, whatever order the
     * handlers were called in.
     */
    override fun buildModels() {

        // Header
        this.headerViewState?.let {
            HeaderModel().apply {
                id(it.hashCode())
                viewState(it)
            }.let { model -> add(model) }
        }

        // Stepper
        this.stepperViewState?.let {
            StepperModel().apply {
                // This fixed id works because at most one stepper is built. Replacing its state
                // updates that same row rather than adding a new one.
                id(0L)
                // Each click passes the stepper state captured in this build to whichever listener
                // is set at click time.
                onLeftClick { stepperLeftButtonClickListener.invoke(it) }
                onRightClick { stepperRightButtonClickListener.invoke(it) }
                onValueChanged { }
                viewState(it)
            }.let { stepperModel -> add(stepperModel) }
        }

        // List Topper
        this.listTopperViewState?.let {
            ListTopperModel().apply {
                id(it.hashCode())
                viewState(it)
            }.let { listTopper -> add(listTopper) }
        }

        // Item List
        this.orderItemViewStates?.forEachIndexed { _, itemState ->
            ItemModel().apply {
                // Items are keyed by their state's hashCode, so the row's identity follows how
                // OrderItem.State defines hashCode.
                id(itemState.hashCode())
                viewState(itemState)
                // Unlike the basket list, every item here is built as editable.
                editable(true)
                stepperVisible(true)
                onClick { }
            }.let { model -> add(model) }
        }

        // Cost Breakdown
        this.costBreakdownViewStates?.forEach {
            CostModel().apply {
                // Rows are keyed by idK, so two cost rows with the same text keep their own ids.
                id(it.idK)
                viewState(it)
                // Cost rows here use neutralOne as their background, while the basket list uses
                // neutralTwo.
                background(R.color.neutralOne)
            }.let { model -> add(model) }
        }

        // Equivalency List Footer
        this.listFooterViewState?.let {
            ListFooterModel().apply {
                // The footer uses the id its state supplies, unlike the header and topper, which
                // use hashCode.
                id(it.id())
                viewState(it)
            }.let { model -> add(model) }
        }
    }

    /*
     * Equivalency List Methods
     */

    override fun handleHeaderViewState(state: HeaderState) {
        this.headerViewState = state
        this.requestModelBuild()
    }

    override fun setLeftButtonClickListener(listener: (StepperState) -> Unit) {
        // Setting a listener requests no rebuild, because the stepper's click lambdas read this
        // field when pressed.
        this.stepperLeftButtonClickListener = listener
    }

    override fun setRightButtonClickListener(listener: (StepperState) -> Unit) {
        this.stepperRightButtonClickListener = listener
    }

    override fun handleStateFor(state: StepperState) {
        // Storing a new state and rebuilding redraws the stepper with the new value under the same
        // id.
        this.stepperViewState = state
        this.requestModelBuild()
    }

    override fun handleOrderItemViewStates(viewStates: List<OrderItem.State>) {
        // This stores the list and requests a build so the items are drawn.
        this.orderItemViewStates = viewStates
        this.requestModelBuild()
    }

    /*
     * End Equivalency List Methods
     */

    /*
     * Equivalency Cost View Methods
     */

    override fun handleCostViewState(viewStates: List<CostState>) {
        // This stores the rows and requests a build so they are drawn.
        this.costBreakdownViewStates = viewStates
        this.requestModelBuild()
    }

    override fun handleListFooterViewState(viewState: ListFooterState) {
        this.listFooterViewState = viewState
        this.requestModelBuild()
    }

    override fun handleListTopperViewState(viewState: ListTopperState) {
        // The topper is stored here but drawn between the stepper and the items, because
        // buildModels fixes that position.
        this.listTopperViewState = viewState
        this.requestModelBuild()
    }
}
