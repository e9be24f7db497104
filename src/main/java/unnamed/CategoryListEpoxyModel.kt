/*
 * Renders loaded categories into one LinearLayout: a header per category, then a row per item
 * bound by MenuItemRow. The id is constant, so state decides equality.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.compass_canada.boost.R

/**
 * The menu's category list: each category's title followed by its item rows. A tap on a row goes
 * to the handler [menuItemHandler] gives at that moment.
 */
class CategoryListEpoxyModel(
    private val state: CategoryListViewState.Loaded,
    private val menuItemHandler: () -> MenuItemClickHandler?
) : EpoxyModel<LinearLayout>() {

    init {
        id("categoryList")
    }

    override fun getDefaultLayout(): Int = R.layout.menu_category_list

    override fun bind(view: LinearLayout) {
        super.bind(view)
        // Bind rebuilds from scratch; without clearing, a rebind would append a second copy of
        // every category.
        view.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        for (category in state.categories) {
            val header = inflater.inflate(R.layout.menu_category_header, view, false) as TextView
            header.text = category.title
            view.addView(header)
            for (item in category.items) {
                val row = inflater.inflate(R.layout.menu_item_row, view, false)
                MenuItemRow.bind(row, item, category.showCalories)
                row.setOnClickListener {
                    // The handler is fetched per tap, so one set after binding still gets it; null
                    // drops the tap.
                    menuItemHandler()?.onStateChanged(PresenterState.ItemClicked(category.group, item))
                }
                view.addView(row)
            }
        }
    }

    /**
     * Equal states mean an equal model, so Epoxy skips rebinding when the list hasn't changed.
     */
    override fun equals(other: Any?): Boolean =
        other is CategoryListEpoxyModel && super.equals(other) && other.state == state

    override fun hashCode(): Int = 31 * super.hashCode() + state.hashCode()
}
