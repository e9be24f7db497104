package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

/**
 * Asks the backend to send the tender's confirmation email again. The answer is the tender: when
 * it has been validated meanwhile, no email goes out and the screen is done.
 */
class VerifyAddMealPlanPresenterImpl(private val view: VerifyAddMealPlanView) : VerifyAddMealPlanPresenter {

    override fun resendConfirmationEmail(mealPlanId: String, email: String?) {
        ApiClient.getInstance().resendMealPlanVerification(mealPlanId, email, object : ApiCallback<Tender> {
            override fun onSuccess(result: Tender) {
                if (result?.`is`()?.validated == true) {
                    view.onVerificationSucceeded()
                } else {
                    view.onEmailSent()
                }
            }

            override fun onError(error: Throwable) {
                view.showError("", error.message ?: "")
            }
        })
    }
}
