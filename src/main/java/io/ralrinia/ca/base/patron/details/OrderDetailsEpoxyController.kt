/*
 * Gathers the view states for an order-details screen and turns them into one Epoxy list. It
 * serves as the brand header, station card, cost, payment and status view at once. Each handler
 * stores its latest state in a field and asks Epoxy for a rebuild, and buildModels then reads
 * every field. The latest value of each field wins, and a null or empty field adds no rows, so the
 * handlers can be called in any order.
 */
package io.ralrinia.ca.base.patron.details

import com.airbnb.epoxy.EpoxyController
import com.compass_canada.boost.R
import unnamed.BrandAndLocationHeaderModel
import unnamed.BrandAndLocationHeaderView
import unnamed.BrandAndLocationHeaderViewState
import unnamed.CostRowModel
import unnamed.CostView
import unnamed.CostViewState
import unnamed.PaymentMethodModel_
import unnamed.PaymentMethodViewState
import unnamed.PaymentView
import unnamed.StationCardHeaderModel
import unnamed.StationCardView
import unnamed.StationCardViewState
import unnamed.StationItemModel
import unnamed.StatusCardModel
import unnamed.StatusCardView
import unnamed.StatusCardViewState
import unnamed.TextHeadModel
import unnamed.TextHeadViewState
import unnamed.TotalCostModel
import unnamed.TotalCostViewState

class OrderDetailsEpoxyController :
    EpoxyController(),
    BrandAndLocationHeaderView,
    StationCardView,
    CostView,
    PaymentView,
    StatusCardView {

    companion object {
        /**
         * At most one total row is added per build, so a constant id is enough for Epoxy to match
         * it between builds.
         */
        private const val TOTAL_ID = "TOTAL_COST_VIEW"
    }

    private var brandAndLocationHeaderViewState: BrandAndLocationHeaderViewState? = null

    /**
     * Like every handler below, this replaces the previous state rather than merging with it.
     */
    override fun setViewState(state: BrandAndLocationHeaderViewState) {
        brandAndLocationHeaderViewState = state
        requestModelBuild()
    }

    private var textHeadViewState: TextHeadViewState? = null

    /**
     * The handleViewStateFor overloads are told apart only by their parameter type.
     */
    override fun handleViewStateFor(viewState: TextHeadViewState) {
        textHeadViewState = viewState
        requestModelBuild()
    }

    private var stationCardViewStates = listOf<StationCardViewState>()

    override fun handleViewStateFor(viewStates: List<StationCardViewState>) {
        stationCardViewStates = viewStates
        requestModelBuild()
    }

    private var costViewStates = listOf<CostViewState>()

    override fun handleCostViewState(viewStates: List<CostViewState>) {
        costViewStates = viewStates
        requestModelBuild()
    }

    private var totalCostViewState: TotalCostViewState? = null

    override fun handleTotalCostViewState(viewStates: TotalCostViewState) {
        totalCostViewState = viewStates
        requestModelBuild()
    }

    private var paymentMethodViewState: PaymentMethodViewState? = null

    override fun handleViewStateFor(viewState: PaymentMethodViewState) {
        paymentMethodViewState = viewState
        requestModelBuild()
    }

    private var statusCardViewState: StatusCardViewState? = null

    override fun handleViewStateFor(viewState: StatusCardViewState) {
        statusCardViewState = viewState
        requestModelBuild()
    }

    /**
     * Rows always come in this order: brand header, status card, text head, station sections,
     * payment method, cost rows, total. Each added model needs an id that is unique within the
     * build so Epoxy can diff rows between builds.
     */
    override fun buildModels() {
        brandAndLocationHeaderViewState?.let {
            add(BrandAndLocationHeaderModel().apply {
                id(it.id)
                viewState(it)
            })
        }

        statusCardViewState?.let {
            add(StatusCardModel().apply {
                id(it.id)
                viewState(it)
            })
        }

        textHeadViewState?.let {
            add(TextHeadModel().apply {
                id(it.id)
                viewState(it)
            })
        }

        // Each section adds an optional header row with rounded top corners, then one row per item
        // with spacing and no divider.
        stationCardViewStates.forEach { sectionViewState ->
            sectionViewState.header?.let { headerViewState ->
                add(StationCardHeaderModel().apply {
                    id(headerViewState.id)
                    background(R.drawable.background_rounded_top_corners)
                    viewState(headerViewState)
                })
            }

            sectionViewState.items.forEach { productViewState ->
                add(StationItemModel().apply {
                    id(productViewState.id)
                    showDivider(false)
                    showSpacing(true)
                    viewState(productViewState)
                    onItemClick {
                        // no-op
                    }
                })
            }
        }

        paymentMethodViewState?.let { viewState ->
            add(PaymentMethodModel_().apply {
                // The id comes from the state's hashCode, so a payment state with different
                // content usually gets a new id and is shown as a new row rather than an update.
                id(viewState.hashCode())
                viewState(viewState)
            })
        }

        costViewStates.forEach {
            add(CostRowModel().apply {
                id(it.id)
                viewState(it)
                // Cost and total rows share the neutralTwo background.
                background(R.color.neutralTwo)
            })
        }

        totalCostViewState?.let {
            add(TotalCostModel().apply {
                id(TOTAL_ID)
                viewState(it)
                background(R.color.neutralTwo)
            })
        }
    }
}
