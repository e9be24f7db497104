package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

/**
 * A tender added by credentials stays unvalidated until the student confirms it: this asks the
 * backend to send the confirmation email.
 */
class AddCardPresenterImpl(private val view: AddCardPresenterView) : AddCardPresenter {

    override fun addCard(mealPlanId: String, email: String?) {
        if (email.isNullOrEmpty()) {
            view.onAddCardFailed()
            return
        }
        ApiClient.getInstance().resendMealPlanVerification(mealPlanId, email, object : ApiCallback<Tender> {
            override fun onSuccess(result: Tender) {
                view.onEmailSent()
            }

            override fun onError(error: Throwable) {
                view.onAddCardFailed()
            }
        })
    }
}
