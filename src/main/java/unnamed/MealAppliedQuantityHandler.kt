/*
 * Receives the meals row's state, where null removes the row, and the listener for taps on it.
 */
package unnamed

/** Shows checkout's meals row. */
interface MealAppliedQuantityHandler {
    fun setMealAppliedQuantityViewState(state: MealAppliedQuantityViewState?)
    fun setMealAppliedQuantityViewSelectedListener(listener: (MealAppliedQuantityViewState) -> Unit)
}
