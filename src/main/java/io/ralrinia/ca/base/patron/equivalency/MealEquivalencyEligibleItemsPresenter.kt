/*
 * Fills the meal equivalency list with eligible order items, a cost breakdown and a remaining
 * subtotal footer. It registers itself on the owner's lifecycle and starts observing
 * equivalencyState on the first resume. Each SUCCESS emission calls updateViews, which reads the
 * current order items, cost breakdown and equivalency data. updateViews then pushes a topper,
 * items, cost rows and footer to the controller in that order.
 */
package io.ralrinia.ca.base.patron.equivalency

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import unnamed.CostBreakdownModel
import unnamed.CostViewState
import unnamed.CostViewStateMapper
import unnamed.EquivalencyViewStateHandler
import unnamed.ListFooterViewState
import unnamed.ListTopperViewState
import unnamed.MealEquivalencyModel
import unnamed.OrderItemsModel
import io.ralrinia.compasswidget.utils.CurrencyFormatter as PriceFormatter
import unnamed.Status
import unnamed.StringResolver
import java.util.Locale

class MealEquivalencyEligibleItemsPresenter(
        private val lifecycleOwner: LifecycleOwner,
        private val orderItemsModel: OrderItemsModel,
        private val costBreakdownModel: CostBreakdownModel,
        private val model: MealEquivalencyModel,
        private val controller: EquivalencyViewStateHandler,
        private val stringResolver: StringResolver
) : LifecycleObserver {

    init {
        /* Register for lifecycle events so that onResume is delivered */
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Guards against repeated resumes adding a second observer, which would run updateViews more
     * than once per emission.
     */
    private var observing = false

    private fun updateViews() {

        /* Eligible items */
        orderItemsModel.orderItems?.let { cells ->
            val itemStates = cells.map { it.copy(action = null, widthDp = 102) }
            with(ListTopperViewState(stringResolver.getString(R.string.label_eligible_items), 27F)) {
                controller.handleListTopperViewState(this)
            }
            controller.handleOrderItemViewStates(itemStates)
        } ?: return

        /* Cost breakdown */
        val state = model.equivalencyState.value?.data
        val subLabel = PriceFormatter.format(state?.remainingSubtotal, Locale.getDefault())

        /* Adjusted meal value entry */
        val mealCount = state?.mealCount ?: 0
        val mealsValueLabel = "$mealCount ${if (mealCount == 1)
            stringResolver.getString(R.string.label_meal_singular) else
            stringResolver.getString(R.string.label_meal_plural)}"
        val mealValueAmount = PriceFormatter.format(state?.mealValue ?: -0.0, Locale.getDefault())
        val mealsValueState = CostViewState(amount = mealValueAmount,
                label = mealsValueLabel, highlighted = true, bottomMarginDp = 9F)

        // Mapper rows are filtered, the meal value row is appended last, and each row gets an id
        // from its index: "CostState0", "CostState1", and so on.
        val costStates = CostViewStateMapper.map(
                costBreakdownModel.costBreakdown)
                /* Taxes, meals value and subtotal are dropped; the adjusted meal value entry is added instead */
                .filter { it.labelRes !in
                        listOf(R.string.basket_taxes, R.string.meals_value, R.string.basket_sub_total)
                }
                .toMutableList()
                .apply { add(mealsValueState) }
                .let { states ->
                    states.mapIndexed { idx, costState ->
                        costState.copy(
                                showTop = false,
                                showBottom = false,
                                bottomMarginDp = 9F,
                                idK = "CostState" + idx).let { newState ->
                            when (idx) {
                                // With three rows, row 0 shows its top, row 2 its bottom, row 1
                                // neither. A lone row matches index 0 first and shows only its
                                // top.
                                0 -> newState.copy(showTop = true)
                                states.lastIndex -> newState.copy(showBottom = true)
                                else -> newState
                            }
                        }
                    }
                }
        controller.handleCostViewState(costStates)

        // The footer pairs the remaining subtotal label with the amount formatted above.
        with(stringResolver.getString(R.string.remaining_subtotal)) {
            controller.handleListFooterViewState(
                    ListFooterViewState(subTotalLabel = this, subTotalAmount = subLabel, heightDp = 32F))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (observing) return
        observing = true

        model.equivalencyState
                .observe(lifecycleOwner, Observer {
                    // Loading or error statuses are ignored, so the list keeps whatever was last
                    // drawn.
                    when (it.status) {
                        Status.SUCCESS -> updateViews()
                        else -> {
                            /* no-op */
                        }
                    }
                })
    }
}
