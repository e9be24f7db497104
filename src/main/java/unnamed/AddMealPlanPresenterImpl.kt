package unnamed

import android.util.Patterns
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders

/**
 * Checks the credential fields and sends them to the backend, which checks them with the meal
 * plan provider and answers with the user's tenders.
 */
class AddMealPlanPresenterImpl(private val view: AddMealPlanView) : AddMealPlanPresenter {

    override fun validateEmail(email: String, checkFormat: Boolean): Boolean {
        val blank = email.isBlank()
        view.onEmailBlank(blank)
        if (blank) return false
        if (!checkFormat) return true
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        view.onEmailValidated(valid)
        return valid
    }

    override fun validateStudentId(studentId: String): Boolean {
        val blank = studentId.isBlank()
        view.onStudentIdBlank(blank)
        return !blank
    }

    override fun addMealPlan(username: String, password: String, planName: String?, cardType: String?) {
        val mealPlanId = MainApplication.getInstance().getMealPlanData()?.mealplan?.firstOrNull()?.id ?: return
        val request = mutableMapOf("username" to username, "password" to password)
        planName?.let { request["name"] = it }
        if (!cardType.isNullOrEmpty()) request["card_type"] = cardType
        ApiClient.getInstance().addMealPlanTender(mealPlanId, request, object : ApiCallback<MealPlanTenders> {
            override fun onSuccess(result: MealPlanTenders) {
                view.onMealPlanAdded(result)
            }

            override fun onError(error: Throwable) {
                // The provider refused the credentials (or the request failed): the screen stays
                // as it is and says so.
                val activity = (view as? Fragment)?.activity as? BaseActivity ?: return
                activity.showErrorDialog(
                    activity.getString(R.string.oops),
                    (error as? ApiException)?.message ?: activity.getString(R.string.meal_plan_add_error)
                )
            }
        })
    }
}
