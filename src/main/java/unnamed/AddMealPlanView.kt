package unnamed

import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders

/** The add-by-credentials screen as its presenter drives it. */
interface AddMealPlanView {
    fun onEmailBlank(blank: Boolean)

    fun onEmailValidated(validEmail: Boolean)

    fun onStudentIdBlank(blank: Boolean)

    fun onMealPlanAdded(mealPlanTenders: MealPlanTenders?)
}
