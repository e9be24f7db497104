/*
 * Builds the checkout screen as an Epoxy list from view-state fields that callers push in through
 * several handler interfaces. Most setters store their state and call requestModelBuild, and
 * buildModels then emits rows in a fixed order: header, pickup, pickup instruction, meal quantity,
 * payment method, order header, station cards, cost rows and total. Click callbacks registered
 * through the listener setters are kept in fields and invoked from the models' click lambdas. The
 * station-card handlers and listener setters do not request a rebuild, so station-card data
 * appears only when another setter or a header click triggers one.
 */
package io.ralrinia.ca.base.patron.checkout

import com.airbnb.epoxy.EpoxyController
import com.compass_canada.boost.R

import unnamed.BasketCostModel_
import unnamed.BasketCostViewState
import unnamed.BasketCostViewStateHandler
import unnamed.BasketTotalCostModel_
import unnamed.BasketTotalCostViewState
import unnamed.HeaderModel_
import unnamed.HeaderViewState
import unnamed.HeaderViewStateHandler
import unnamed.ItemBackgroundStyler
import unnamed.MealAppliedQuantityHandler
import unnamed.MealAppliedQuantityModel_
import unnamed.MealAppliedQuantityViewState
import unnamed.PaymentMethodClickHandler
import unnamed.PaymentMethodModel_
import unnamed.PaymentMethodViewState
import unnamed.PickUpModel_
import unnamed.PickUpViewState
import unnamed.PickUpViewStateHandler
import unnamed.PickupInstructionHandler
import unnamed.PickupInstructionModel_
import unnamed.PickupInstructionViewState
import unnamed.StationCardHandler
import unnamed.StationCardItemModel_
import unnamed.StationCardListHandler
import unnamed.StationCardModel_
import unnamed.StationCardTextHeaderViewState
import unnamed.StationCardViewState
import unnamed.ViewOrderHeaderModel_
import unnamed.ViewOrderHeaderState

/**
 * updatePlaceOrderView receives the total cost text whenever a total state arrives, and defaults
 * to a no-op.
 */
class CheckoutEpoxyController(var updatePlaceOrderView: (String) -> Unit = {}) : EpoxyController(),
    BasketCostViewStateHandler,
    PickUpViewStateHandler,
    MealAppliedQuantityHandler,
    PaymentMethodClickHandler,
    PickupInstructionHandler,
    StationCardListHandler,
    HeaderViewStateHandler,
    StationCardHandler {

    // Each nullable state left null makes buildModels skip its row entirely.
    private var headerState: HeaderViewState? = null
    private var pickUpViewState: PickUpViewState? = null
    private var pickupInstructionState: PickupInstructionViewState? = null
    private var mealAppliedQuantityViewState: MealAppliedQuantityViewState? = null
    private var paymentMethodState: PaymentMethodViewState? = null
    private var basketCostViewStates: List<BasketCostViewState>? = null
    private var basketTotalCostViewState: BasketTotalCostViewState? = null
    private var viewOrderHeaderState: ViewOrderHeaderState? = null

    // Listeners default to no-ops, so clicks before registration do nothing.
    private var pickUpSelectedListener: (PickUpViewState) -> Unit = {}
    private var contactViewSelectedListener: (PickUpViewState) -> Unit = {}
    private var deliveryLocationSelectedListener: (PickUpViewState) -> Unit = {}
    private var deliveryInstructionsViewSelectedListener: (PickUpViewState) -> Unit = {}
    private var paymentMethodViewSelectedListener: (PaymentMethodViewState) -> Unit = {}
    private var mealAppliedQuantityViewSelectedListener: (MealAppliedQuantityViewState) -> Unit = {}

    // Defaults to empty, so the expanded order section emits no station cards until a list is
    // handed in.
    private var stationCardViewStates: List<StationCardViewState> = listOf()
    private var stationCardTextHeaderViewState: StationCardTextHeaderViewState? = null

    // Stores only; no rebuild is requested here.
    override fun handleViewStateFor(viewState: StationCardTextHeaderViewState) {
        stationCardTextHeaderViewState = viewState
    }

    // Stores only; the new cards render on the next build triggered elsewhere.
    override fun handleViewStateFor(viewStates: List<StationCardViewState>) {
        stationCardViewStates = viewStates
    }

    // Fixed ids keep these rows the same Epoxy item across rebuilds, while rows keyed by hashCode
    // get a new id whenever their state's hashCode changes.
    companion object {
        const val VIEW_ORDER_HEADER_ID = "viewOrderHeaderId"
        const val MOBILE_SERVICE_ID = "mobileServiceViewId"
        const val CONTACT_VIEW_ID = "contactViewId"
        const val PICKUP_INSTRUCTION_ID = "pickupInstructionId"
        const val PAYMENT_METHOD_ID = "viewPaymentMethodId"
    }

    override fun setViewState(state: HeaderViewState) {
        headerState = state
        requestModelBuild()
    }

    // The click lambdas read these fields when a click happens, so a replaced listener takes
    // effect without a rebuild.
    override fun setOnPickUpTimeSelectedListener(listener: (PickUpViewState) -> Unit) {
        pickUpSelectedListener = listener
    }

    override fun setOnContactViewSelectedListener(listener: (PickUpViewState) -> Unit) {
        contactViewSelectedListener = listener
    }

    override fun setOnDeliveryLocationSelectedListener(listener: (PickUpViewState) -> Unit) {
        deliveryLocationSelectedListener = listener
    }

    override fun setOnDeliveryInstructionsSelectedListener(listener: (PickUpViewState) -> Unit) {
        deliveryInstructionsViewSelectedListener = listener
    }

    override fun setOnPaymentMethodClickListener(listener: (PaymentMethodViewState) -> Unit) {
        paymentMethodViewSelectedListener = listener
    }

    override fun setMealAppliedQuantityViewSelectedListener(listener: (MealAppliedQuantityViewState) -> Unit) {
        mealAppliedQuantityViewSelectedListener = listener
    }

    // Row order here is display order; each block runs only when its state is non-null.
    override fun buildModels() {
        headerState?.let {
            HeaderModel_()
                .id(it.hashCode())
                .viewState(it)
                .addTo(this)
        }

        // The contact and delivery callbacks run only when the model passes a non-null state.
        pickUpViewState?.let {
            PickUpModel_()
                .id(MOBILE_SERVICE_ID)
                .viewState(it)
                .onPickUpClick { pickUpSelectedListener(it) }
                .onContactClick { it?.let(contactViewSelectedListener) }
                .onDeliveryLocationClick { it?.let(deliveryLocationSelectedListener) }
                .onDeliveryInstructionsClick { it?.let(deliveryInstructionsViewSelectedListener) }
                .addTo(this)
        }

        pickupInstructionState?.let {
            // An instruction with empty text produces no row, even though its state is set.
            if (it.text.isNotEmpty()) {
                PickupInstructionModel_()
                    .id(PICKUP_INSTRUCTION_ID)
                    .viewState(it)
                    .addTo(this)
            }
        }

        mealAppliedQuantityViewState?.let {
            MealAppliedQuantityModel_()
                .id(it.hashCode())
                .viewState(it)
                .onClick {
                    // A null state from the model is ignored, so the listener never receives null.
                    it?.let(mealAppliedQuantityViewSelectedListener)
                }
            .addTo(this)
        }

        paymentMethodState?.let {
            PaymentMethodModel_()
                .id(PAYMENT_METHOD_ID)
                .viewState(it)
                .onClick {
                    // Same null guard as the meal quantity row.
                    it?.let(paymentMethodViewSelectedListener)
                }
                .addTo(this)
        }

        viewOrderHeaderState?.let {
            ViewOrderHeaderModel_()
                .id(VIEW_ORDER_HEADER_ID)
                .viewState(it)
                .onClick {
                    // Each click swaps in the opposite expansion with its matching label, e.g.
                    // expanded true becomes ViewOrderHeaderState(false, label_expand);
                    // setViewOrderHeaderState then rebuilds, which hides the station cards.
                    it?.apply {
                        if (isExpanded) setViewOrderHeaderState(ViewOrderHeaderState(false, R.string.label_expand))
                        else if (!isExpanded) setViewOrderHeaderState(ViewOrderHeaderState(true, R.string.label_collapse))
                    }
                }
                .addTo(this)
        }

        // Station cards are emitted only while the order header exists and is expanded.
        viewOrderHeaderState?.apply {

            if (isExpanded) {
                // Headers of the station cards are drawn with square corners and forced
                // non-expandable, which changes the stored header objects themselves.
                stationCardViewStates.forEachIndexed { index, stationCardViewState ->

                    stationCardViewState.header?.let { cardHeader ->
                        cardHeader.isExpandable = false
                        StationCardModel_()
                            .id(cardHeader.id)
                            .backgroundRes(R.drawable.background_square_corners)
                            .state(cardHeader)
                            .addTo(this@CheckoutEpoxyController)
                    }

                    // station card items
                    if (stationCardViewStates.size - 1 == index) {
                        // Only the last card's items get rounded bottom corners; with three cards,
                        // index 2 is rounded and indexes 0 and 1 are square.
                        ItemBackgroundStyler.of(stationCardViewState.items)
                            .setBackgroundRes(R.drawable.background_rounded_bottom_corners)
                    } else {
                        ItemBackgroundStyler.of(stationCardViewState.items)
                            .setBackgroundRes(R.drawable.background_square_corners)
                    }
                    // Each item is changed in place before binding, so these values stay on the
                    // shared item objects after this build.
                    stationCardViewState.items.forEach { item ->
                        item.type = 101
                        // Items are shown fully opaque, unselected and with a divider whatever
                        // their earlier alpha or selection.
                        item.alpha = 1f
                        StationCardItemModel_()
                            .id(item.id)
                            .isSelected(false)
                            .showDivider(true)
                            .item(item)
                            .onClick {
                                // item clicks are ignored here
                            }
                            .addTo(this@CheckoutEpoxyController)
                    }
                }
            }
        }

        // One cost row per entry, in list order; an empty list adds no rows.
        basketCostViewStates?.apply {
            forEach {
                BasketCostModel_()
                    .id(it.hashCode())
                    .viewState(it)
                    .colorRes(R.color.neutralTwo)
                    .addTo(this@CheckoutEpoxyController)
            }
        }

        // The total row comes last, after all cost rows.
        basketTotalCostViewState?.let {
            BasketTotalCostModel_()
                .id(it.hashCode())
                .viewState(it)
                .colorRes(R.color.neutralTwo)
                .addTo(this)
        }
    }

    // Like the interface setters, storing the state triggers a rebuild.
    fun setPaymentMethodViewState(state: PaymentMethodViewState) {
        paymentMethodState = state
        requestModelBuild()
    }

    // Passing null removes the meal quantity row on the next build.
    override fun setMealAppliedQuantityViewState(state: MealAppliedQuantityViewState?) {
        mealAppliedQuantityViewState = state
        requestModelBuild()
    }

    override fun handleCostViewState(viewStates: List<BasketCostViewState>) {
        basketCostViewStates = viewStates
        requestModelBuild()
    }

    override fun handleMobileServiceViewState(viewState: PickUpViewState) {
        pickUpViewState = viewState
        requestModelBuild()
    }

    // The callback fires before the rebuild; a null text reaches it as "0".
    override fun handleTotalCostViewState(viewStates: BasketTotalCostViewState) {
        basketTotalCostViewState = viewStates
        updatePlaceOrderView(viewStates.text ?: "0")
        requestModelBuild()
    }

    // The row is still skipped at build time if the instruction text is empty.
    override fun setPickupInstructionState(state: PickupInstructionViewState) {
        pickupInstructionState = state
        requestModelBuild()
    }

    // Also called from the order header's own click, which is how expansion toggles.
    fun setViewOrderHeaderState(state: ViewOrderHeaderState) {
        viewOrderHeaderState = state
        requestModelBuild()
    }
}
