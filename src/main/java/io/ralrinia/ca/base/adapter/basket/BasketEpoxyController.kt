/*
 * Turns the basket screen's view states into one Epoxy list. Each handler method stores its state
 * in a field and requests a model build. buildModels then reads every field and adds models in a
 * fixed order: brand name, station header, station cards with their items, promo card, the Meq
 * card, cost rows and the total. A field that is still null is skipped, so each section appears
 * once its state arrives. The promo apply listener is read only when Apply is clicked, so it may
 * be set before or after any build.
 */
package io.ralrinia.ca.base.adapter.basket

import com.compass_canada.boost.R

import unnamed.BasketCostView
import unnamed.BasketPromoView
import unnamed.BasketStationCardsView
import unnamed.BasketStationView
import unnamed.BasketTotalView
import unnamed.BrandNameModel
import unnamed.BrandNameState
import unnamed.CostModel
import unnamed.CostState
import com.airbnb.epoxy.EpoxyController
import unnamed.ItemModel
import unnamed.MeqCardModel
import unnamed.MeqCardState
import unnamed.PromoApplyView
import unnamed.PromoCardModel
import unnamed.PromoCodeState
import unnamed.StationCardModel
import unnamed.StationCardState
import unnamed.StationHeaderModel
import unnamed.StationHeaderState
import unnamed.TotalCostModel
import unnamed.TotalCostState

class BasketEpoxyController :
        EpoxyController(),
        BasketCostView,
        BasketPromoView,
        BasketTotalView,
        BasketStationView,
        PromoApplyView,
        BasketStationCardsView {

    /**
     * These fields hold the latest states between builds, because buildModels must redraw every
     * section from them each time it runs.
     */
    private var basketTotalCostViewState: TotalCostState? = null
    private var basketCostViewStates: List<CostState>? = null
    private var promoCodeViewState: PromoCodeState? = null
    private var meqCardViewState: MeqCardState? = null
    private var brandNameAndLocationViewState: BrandNameState? = null
    private var stationCardTextHeaderViewState: StationHeaderState? = null
    /**
     * This list starts empty rather than null, so buildModels can iterate over it without a null
     * check.
     */
    private var stationCardViewStates: List<StationCardState> = listOf()
    /**
     * The default is a no-op, so an Apply click before setOnPromoApplyClickListener is called does
     * nothing.
     */
    private var promoCodeApplyClickListener: (input: PromoCodeState) -> Unit = {}


    /**
     * Models show in the list in the order they are added here, so moving a block moves its
     * section on screen.
     */
    override fun buildModels() {

        this.brandNameAndLocationViewState?.let {
            brandNameAndLocationViewState ->
            BrandNameModel().apply {
                // The id is the state's hashCode, so the row's identity follows how BrandNameState
                // defines hashCode.
                id(brandNameAndLocationViewState.hashCode())
                viewState(brandNameAndLocationViewState)
            }.let { model -> add(model) }
        }

        this.stationCardTextHeaderViewState?.let {
            stationCardTextHeaderViewState ->
            StationHeaderModel().apply {
                id(stationCardTextHeaderViewState.id())
                viewState(stationCardTextHeaderViewState)
            }.let { model -> add(model) }
        }

        stationCardViewStates.forEach {
            stationCardViewState ->

            stationCardViewState.header()?.let {
                header ->

                StationCardModel().apply {
                    // The card's id is its header text, so headers need distinct text for ids to
                    // stay unique within one build.
                    id(header.text())
                    background(R.drawable.background_rounded_top_corners)
                    viewState(header)
                }.let { model -> add(model) }
            }

            // Each station card needs at least one item, since last() throws on an empty list.
            // Only the final item is marked as not nested, before the loop below runs.
            stationCardViewState.items().last().setNested(false)
            stationCardViewState.items().forEach {
                itemState ->

                itemState.setEnabled(false)
                itemState.setMaxQuantity(100)

                ItemModel().apply {
                    id(itemState.id())
                    editable(itemState.isEditable())
                    stepperVisible(true)
                    viewState(itemState)
                    // The handler is fetched from the item state when the row is clicked, not when
                    // the model is built.
                    onClick { itemState.onClick().invoke() }
                }.let { model -> add(model) }
            }
        }

        // If a Meq card state is present, promoCodeState becomes null and a copy with the
        // rounded-top background is shown. If there is none, the promo state is shown unchanged.
        this.promoCodeViewState?.let {
            promoCodeViewState ->

            val promoCodeState = if (meqCardViewState == null)
                promoCodeViewState
            else
                null

            (promoCodeState
                    ?: promoCodeViewState.copy(backgroundRes = R.drawable.background_rounded_top_corners))
                    .let {
                        PromoCardModel().apply {
                            // This fixed id works because at most one promo card is added per
                            // build.
                            id(PROMO_CARD_ID)
                            viewState(it)
                            // The listener field is read when Apply fires, so a listener set after
                            // this build is still the one that gets called.
                            onApply { promoCodeApplyClickListener.invoke(it) }
                        }.let { model -> add(model) }
                    }
        }

        this.meqCardViewState?.let {
            meqCardViewState ->
            MeqCardModel().apply {
                id(MEQ_CARD_ID)
                viewState(meqCardViewState)
            }.let { model -> add(model) }
        }

        this.basketCostViewStates?.forEach {
            costState ->
            CostModel().apply {
                // Each row's id is its state's hashCode, so rows need distinct hash codes within
                // one build.
                id(costState.hashCode())
                viewState(costState)
                background(R.color.neutralTwo)
            }.let { model -> add(model) }
        }

        this.basketTotalCostViewState?.let {
            TotalCostModel().apply {
                id(it.hashCode())
                viewState(it)
                background(R.color.neutralTwo)
            }.let { model -> add(model) }
        }
    }

    /*
        BasketCostView methods
     */
    override fun handleCostViewState(viewStates: List<CostState>) {
        this.basketCostViewStates = viewStates
        // requestModelBuild schedules buildModels rather than running it inline, and that build
        // redraws every section from the stored fields.
        this.requestModelBuild()
    }

    /*
       BasketPromoView methods
    */
    override fun handlePromoCodeViewState(viewState: PromoCodeState) {
        this.promoCodeViewState = viewState
        this.requestModelBuild()
    }

    /*
        BasketTotalView methods
     */
    override fun handleTotalCostViewState(viewStates: TotalCostState) {
        this.basketTotalCostViewState = viewStates
        this.requestModelBuild()
    }


    override fun handleViewStateFor(viewState: StationHeaderState) {
        this.stationCardTextHeaderViewState = viewState
        this.requestModelBuild()
    }

    companion object {
        private const val PROMO_CARD_ID = "PROMO_CARD_ID"
        private const val MEQ_CARD_ID = "MEQ_CARD_ID"
    }

    override fun setOnPromoApplyClickListener(listener: (PromoCodeState) -> Unit) {
        // No rebuild is requested here, because the promo card's onApply reads this field at click
        // time.
        this.promoCodeApplyClickListener = listener
    }

    override fun setViewState(state: BrandNameState) {
        this.brandNameAndLocationViewState = state
        this.requestModelBuild()
    }

    /**
     * Passing null removes the Meq card, and on the next build the promo card goes back to its own
     * background.
     */
    override fun handleStateFor(meqCardViewState: MeqCardState?) {
        this.meqCardViewState = meqCardViewState
        this.requestModelBuild()
    }


    /**
     * Like the other handlers, this one stores the list and requests a rebuild so the new cards
     * appear.
     */
    override fun handleViewStateFor(viewStates: List<StationCardState>) {
        this.stationCardViewStates = viewStates
        this.requestModelBuild()
    }
}
