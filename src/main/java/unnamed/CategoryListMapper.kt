/*
 * Builds the category list state from a menu and publishes it through LiveData; setMenu and
 * dispose assign value directly, so they must run on the main thread.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.ralrinia.compasswidget.responses.dh2.menu.Menu

/**
 * A menu's groups as the category list: one category per group that has items, in menu order.
 */
class CategoryListMapper(
    private val supportsCalories: Boolean,
    private val labelToForCaloriesAmount: String?,
    private val caloriesPostfixLabelContentDescription: String?
) : Mapper<Menu, CategoryListViewState> {

    private val states = MutableLiveData<CategoryListViewState>()

    override fun setMenu(aMenu: Menu) {
        // Groups with null or empty item lists are dropped; every category gets the same calorie
        // flag and labels from the constructor.
        val categories = aMenu.groups.orEmpty()
            .filter { it.items.orEmpty().isNotEmpty() }
            .map { group ->
                CategoryListViewState.Category(
                    group = group,
                    title = group.name,
                    items = group.items,
                    showCalories = supportsCalories,
                    caloriesLabel = caloriesPostfixLabelContentDescription,
                    toLabel = labelToForCaloriesAmount
                )
            }
        states.value = CategoryListViewState.Loaded(categories)
    }

    override fun states(): LiveData<CategoryListViewState> = states

    override fun dispose() {
        // Observers then receive null rather than one of the state kinds.
        states.value = null
    }
}
