package unnamed

interface AddCardPresenter {
    /** Sends the verification email of the user's new tender of [mealPlanId] to [email]. */
    fun addCard(mealPlanId: String, email: String?)
}
