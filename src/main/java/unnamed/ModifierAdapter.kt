/*
 * A RecyclerView adapter that flattens option groups into one row list and recomputes it on every
 * call. getItemViewType picks the header, section or option layout from a row's indices.
 * onBindViewHolder fills section and option rows; the header row is shown as given. A tap runs
 * toggle, which updates the option's isSelected and the group's selectedOptionList together
 * through select, then reports each change. Because state lives in the groups themselves, callers
 * see selections directly in the list they passed in.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.menu.OptionsGroup
import io.ralrinia.compasswidget.utils.CurrencyFormatter

/**
 * The item options list: for each option group a parent row followed by one row per option. The
 * first group is the placeholder whose parent row is the item's [header]; every other group's
 * parent row is a section header (a LinearLayout) with its label and its min/max rule.
 *
 * A tap on an option selects or deselects it within its group's rule: in a single-choice group
 * (max 1) the new choice replaces the old one; in others a choice is taken only while fewer than
 * max are chosen (min 0 and max 0 mean no limit). Each change reaches [listener].
 */
class ModifierAdapter(
    private val context: Context,
    private val displayCalories: Boolean,
    private val groups: List<OptionsGroup>,
    private val header: View,
    private val listener: OnModifierChangedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The position is the adapter position of the changed option row.
     */
    fun interface OnModifierChangedListener {
        fun onModifierChanged(position: Int, item: Item, isSelected: Boolean)
    }

    /** One row: the parent of group [group] (option -1) or its option [option]. */
    private data class Row(val group: Int, val option: Int)

    /**
     * For example, groups of 2 and 3 options give rows
     * (0,-1),(0,0),(0,1),(1,-1),(1,0),(1,1),(1,2), that is seven rows.
     */
    private fun rows(): List<Row> {
        val rows = ArrayList<Row>()
        groups.forEachIndexed { groupIndex, group ->
            rows.add(Row(groupIndex, -1))
            group.childList.indices.forEach { rows.add(Row(groupIndex, it)) }
        }
        return rows
    }

    override fun getItemCount(): Int = rows().size

    override fun getItemViewType(position: Int): Int {
        val row = rows()[position]
        return when {
            row.option >= 0 -> TYPE_OPTION
            row.group == 0 -> TYPE_HEADER
            else -> TYPE_SECTION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            // A view can have only one parent, so the header is detached from wherever it was
            // before being handed to a holder.
            TYPE_HEADER -> header.also { (it.parent as? ViewGroup)?.removeView(it) }
            TYPE_SECTION -> LayoutInflater.from(parent.context).inflate(R.layout.modifier_section_header, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.modifier_option_row, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows()[position]
        val group = groups[row.group]
        // Header rows need no binding; the supplied view is already filled.
        when (getItemViewType(position)) {
            TYPE_SECTION -> bindSection(holder.itemView, group)
            TYPE_OPTION -> bindOption(holder.itemView, group, row.option, position)
        }
    }

    private fun bindSection(view: View, group: OptionsGroup) {
        view.findViewById<TextView>(R.id.modifier_section_title).text = group.label?.toString() ?: ""
        val required = view.findViewById<TextView>(R.id.modifier_section_required)
        if (group.isMandatory) {
            required.text = context.getString(R.string.Item_modifier_required)
            required.setTextColor(
                ContextCompat.getColor(context, if (group.isSelected) R.color.supplementary_color3 else R.color.secondary_color3)
            )
        } else {
            required.text = context.getString(R.string.Item_modifier_optional)
            required.setTextColor(ContextCompat.getColor(context, R.color.supplementary_color3))
        }
        view.findViewById<TextView>(R.id.modifier_section_note).text = note(group)
    }

    /**
     * The plural form is chosen by max for optional groups and by min for required ones.
     * MANDATORY_X_TO_Y with min 1 and max 3 uses the quantity 1 form with arguments 1 and 3.
     */
    private fun note(group: OptionsGroup): String {
        val res = context.resources
        return when (group.status) {
            OptionsGroup.OptionStatus.OPTIONAL_SINGLE, OptionsGroup.OptionStatus.OPTIONAL_MULTIPLE ->
                res.getQuantityString(R.plurals.Item_modifier_optional_message, group.max, group.max)
            OptionsGroup.OptionStatus.MANDATORY_SINGLE, OptionsGroup.OptionStatus.MANDATORY_X ->
                res.getQuantityString(R.plurals.Item_modifier_required_message, group.min, group.min)
            OptionsGroup.OptionStatus.MANDATORY_X_TO_Y ->
                res.getQuantityString(R.plurals.Item_modifier_required_x_to_y, group.min, group.min, group.max)
            else -> context.getString(R.string.Item_modifier_optional_unlimited)
        }
    }

    private fun bindOption(view: View, group: OptionsGroup, index: Int, position: Int) {
        val option = group.childList[index]
        view.findViewById<TextView>(R.id.modifier_option_name).text = option.labelEn
        val price = option.price.amount
        view.findViewById<TextView>(R.id.modifier_option_price).apply {
            // The price is shown only when above zero; free options show no price.
            text = if (price > 0) "+" + CurrencyFormatter.format(price) else ""
        }
        val calories = option.nutrition.caloriesAmount
        view.findViewById<TextView>(R.id.modifier_option_calories).apply {
            // Calories appear only when enabled and the option has a value; otherwise the view is
            // removed from layout.
            if (displayCalories && !calories.isNullOrEmpty()) {
                text = context.getString(R.string.Item_calories, calories)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        view.findViewById<CheckBox>(R.id.modifier_option_check).isChecked = option.isSelected
        // The handler captures this bind's position and index, so both must still match the row
        // when tapped.
        view.setOnClickListener { toggle(group, index, position) }
    }

    private fun toggle(group: OptionsGroup, index: Int, position: Int) {
        val option = group.childList[index]
        // A deselect is always allowed, whatever the group's min.
        if (option.isSelected) {
            select(group, index, false)
            listener.onModifierChanged(position, option, false)
            return
        }
        val unlimited = group.min == 0 && group.max == 0
        if (group.isSingleChoiceOption) {
            // The list is copied because select changes selectedOptionList during the loop.
            group.selectedOptionList.toList().forEach { other ->
                select(group, other, false)
                // position - index is the adapter position of the group's first option. Tapping
                // option 2 at position 5 while option 0 is chosen reports position 3 for the
                // deselection.
                listener.onModifierChanged(position - index + other, group.childList[other], false)
            }
        } else if (!unlimited && group.selectedOptionList.size >= group.max) {
            // A full multi-choice group ignores the tap with no callback.
            return
        }
        option.parentLabel = group.label
        select(group, index, true)
        listener.onModifierChanged(position, option, true)
    }

    private fun select(group: OptionsGroup, index: Int, selected: Boolean) {
        group.childList[index].isSelected = selected
        // The boxed Integer removes the value index rather than the element at that position.
        // Removing before adding keeps each index listed at most once.
        group.selectedOptionList.remove(Integer.valueOf(index))
        if (selected) group.selectedOptionList.add(index)
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_SECTION = 1
        const val TYPE_OPTION = 2
    }
}
