package unnamed

/** Checkout's cost rows and total row. */
interface BasketCostViewStateHandler : CostBreakdownController, TotalCostController
