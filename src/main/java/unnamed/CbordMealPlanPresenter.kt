package unnamed

interface CbordMealPlanPresenter {
    /** Adds a tender of [mealPlanId] from the token the CBORD sign-in page redirected with. */
    fun submitToken(mealPlanId: String, token: String?)
}
