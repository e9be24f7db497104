package unnamed

/** Checkout's meals row. */
interface MealAppliedQuantityPresenter {
    fun start()

    /** Whether the meal plan tender is validated (an unvalidated one is shown so). */
    fun updateValidation(validated: Boolean)
}
