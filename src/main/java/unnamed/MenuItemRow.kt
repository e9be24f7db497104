/*
 * Writes one Item into the views of a recycled-style row. Each TextView is looked up by id on
 * every call, and each optional view is set to VISIBLE or GONE on every call, so a row bound
 * before shows no leftover state in those views.
 */
package unnamed

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.utils.CurrencyFormatter

/**
 * Fills one menu item row (layout menu_item_row): name, description, price (the computed one:
 * sale or promo price when it applies, with the regular price struck through beside it) and
 * calories when [showCalories].
 */
object MenuItemRow {

    fun bind(row: View, item: Item, showCalories: Boolean) {
        row.findViewById<TextView>(R.id.menu_item_name).text = item.labelEn
        // Blank descriptions hide the view instead of leaving an empty gap.
        val description = item.description.toString()
        row.findViewById<TextView>(R.id.menu_item_description).apply {
            text = description
            visibility = if (description.isBlank()) View.GONE else View.VISIBLE
        }
        val price = item.computedPrice.amount
        val regular = item.price.amount
        row.findViewById<TextView>(R.id.menu_item_price).text = CurrencyFormatter.format(price)
        row.findViewById<TextView>(R.id.menu_item_original_price).apply {
            // The amounts are compared as they stand. For example, computed 3.50 against regular
            // 4.00 shows 3.50 with 4.00 struck through beside it, while equal amounts hide the
            // second price.
            if (price != regular) {
                text = CurrencyFormatter.format(regular)
                // OR adds the strike flag and keeps any paint flags already set.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        val calories = item.nutrition.caloriesAmount
        row.findViewById<TextView>(R.id.menu_item_calories).apply {
            // A null or empty calories amount hides the line, even when showCalories is true.
            if (showCalories && !calories.isNullOrEmpty()) {
                text = context.getString(R.string.Item_calories, calories)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
