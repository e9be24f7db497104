package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import io.ralrinia.ca.base.activity.mealPlan.MealPlanActivity
import io.ralrinia.compasswidget.utils.CurrencyFormatter

/**
 * A validated tender's details as the meal plan list hands them to MealPlanActivity: its balance,
 * the school (the current location), the program name and the tender's display name. The host's
 * toolbar takes the program name.
 */
class MealPlanFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_meal_plan_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val extras = activity?.intent?.extras ?: Bundle()
        val programName = extras.getString("ProgramName")
        (activity as? MealPlanActivity)?.configureToolbar(programName ?: getString(R.string.meal_plan_title))
        view.findViewById<TextView>(R.id.meal_plan_detail_balance).text = formatBalance(extras.getString("mealPlanBalaceKey"))
        view.findViewById<TextView>(R.id.meal_plan_detail_school).text = extras.getString("SchoolDescription")
        view.findViewById<TextView>(R.id.meal_plan_detail_program).text = programName
        view.findViewById<TextView>(R.id.meal_plan_detail_number).text = extras.getString("DisplayNumber")
    }

    /** The balance in the locale's currency; a balance that is not a number is shown as it came. */
    private fun formatBalance(balance: String?): String? =
        try {
            balance?.let { CurrencyFormatter.currencyConverter(it) }
        } catch (e: NumberFormatException) {
            balance
        }

    companion object {
        @JvmStatic
        fun newInstance(): MealPlanFragment = MealPlanFragment()
    }
}
