package unnamed

/** Checkout's meals row: how many meals pay the order, and their value (e.g. "2 meals applied", "-$14.00"). */
data class MealAppliedQuantityViewState(
    val text: String,
    val amount: String,
    val isValidated: Boolean = true
)
