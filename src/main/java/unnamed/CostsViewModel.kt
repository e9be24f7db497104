package unnamed

/** The basket's cost breakdown model (activity-scoped; its class is CostBreakdownViewModel). */
interface CostsViewModel : CostBreakdownModel
