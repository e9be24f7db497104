package unnamed

/** The check-in success screen's texts (string resources and values). */
data class SuccessViewModel(
    val avenueResId: Int,
    val headerResId: Int,
    val name: String?,
    val messageResId: Int,
    val avenueMessageResId: Int,
    val mealPlans: String?,
    val location: String?,
    val cardNumber: String?,
    val showCardLogo: Boolean
)
