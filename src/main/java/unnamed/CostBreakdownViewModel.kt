package unnamed

import androidx.lifecycle.ViewModel

/** Reads the cost breakdown of the session's cart (the cart the backend last answered with). */
class CostBreakdownViewModel : ViewModel(), CostsViewModel {

    override var costBreakdown: CostBreakdownModel.Breakdown? = null
        get() = field ?: loadCostBreakdown()
        private set

    override fun loadCostBreakdown(): CostBreakdownModel.Breakdown? =
        CostBreakdownModel.Breakdown.ofSession().also { costBreakdown = it }
}
