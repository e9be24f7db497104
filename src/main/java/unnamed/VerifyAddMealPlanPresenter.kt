/*
 * Asks for a meal plan tender's confirmation email again; the email may be null.
 */
package unnamed

interface VerifyAddMealPlanPresenter {
    fun resendConfirmationEmail(mealPlanId: String, email: String?)
}
