package unnamed

interface ItcMealPlanPresenter {
    /** Adds a tender of [mealPlanId] from the credential the ITC sign-up page handed out. */
    fun addMealPlan(mealPlanId: String, credential: String)
}
