package unnamed

import android.content.Context
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings

/**
 * Puts the menu's disclaimer under the list of [view]: [disclaimer] (the menu text when blank),
 * followed by the location's calorie disclaimer when its settings show calories.
 */
class DisclaimerModelBuilder(
    private val view: DisclaimerView,
    private val disclaimer: String,
    private val context: Context
) {

    fun build(settings: GlobalSettings?) {
        val text = StringBuilder(disclaimer.ifBlank { context.getString(R.string.disclaimer_in_menu) })
        val calories = settings?.canadianCalorieDisclaimer
        if (settings != null && settings.isDisplayCalories && !calories.isNullOrBlank()) {
            text.append("\n\n").append(calories)
        }
        view.setDisclaimerViewState(DisclaimerViewState(text.toString()))
    }
}
