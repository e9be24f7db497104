package unnamed

import androidx.annotation.StringRes

/** The meal equivalency header: the tender's name and one swipe's value. */
data class MealEquivalencyHeaderViewState(
    val mealTender: String,
    val allotmentCount: String,
    @StringRes val allotmentTitleRes: Int,
    @StringRes val allotmentDescriptionRes: Int
)
