package unnamed

interface AddMealPlanPresenter {
    /** False when [email] is blank or, with [checkFormat], not an email address. */
    fun validateEmail(email: String, checkFormat: Boolean): Boolean

    /** False when [studentId] is blank. */
    fun validateStudentId(studentId: String): Boolean

    /** Adds a tender of the first meal plan from the provider credentials. */
    fun addMealPlan(username: String, password: String, planName: String?, cardType: String?)
}
