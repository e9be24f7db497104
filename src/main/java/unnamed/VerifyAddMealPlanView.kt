package unnamed

interface VerifyAddMealPlanView {
    fun showError(title: String, message: String)

    /** The tender turned out to be validated already. */
    fun onVerificationSucceeded()

    fun onEmailSent()
}
