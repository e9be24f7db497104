/*
 * Builds one row per brand menu from the activity-scoped MenuViewModel and writes the tapped menu
 * back to that same view model, then closes. Because the view model is shared with the hosting
 * activity, anything there observing selectedBrandMenu sees the choice. brandMenus is read once,
 * when the sheet's view is created, so changes to that list made while the sheet is open are not
 * shown.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.compass_canada.boost.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu
import io.ralrinia.compasswidget.utils.TimeUtils

/**
 * The day-part picker of the menu screen: one row per menu of the brand ("label\n(start - end)"
 * from its first hours entry); picking one publishes it as the view model's selectedBrandMenu.
 */
class DayPartBottomSheet : BottomSheetDialogFragment() {

    /**
     * activityViewModels gives the hosting activity's instance, so the selection reaches the menu
     * screen and is not lost with this sheet.
     */
    private val menuViewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.day_part_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.day_part_list)
        // A null brandMenus value gives an empty sheet rather than a crash.
        menuViewModel.brandMenus.value.orEmpty().forEach { menu ->
            val row = layoutInflater.inflate(R.layout.day_part_row, list, false) as TextView
            row.text = label(menu)
            // Marks the menu currently flagged as selected so its row can be drawn in the selected
            // state.
            row.isSelected = menu.isSelected
            row.setOnClickListener {
                menuViewModel.selectedBrandMenu.value = menu
                dismiss()
            }
            list.addView(row)
        }
    }

    private fun label(menu: BrandMenu): String {
        val name = menu.label?.toString() ?: ""
        // With no hours entry the row is just the name; otherwise it is the name, a line break,
        // and the first entry's start and end in parentheses, both formatted by TimeUtils.
        val hour = menu.hours?.firstOrNull() ?: return name
        return String.format("%1\$s\n(%2\$s - %3\$s)", name,
            TimeUtils.getTimeFromDate(hour.startTime), TimeUtils.getTimeFromDate(hour.endTime))
    }
}
