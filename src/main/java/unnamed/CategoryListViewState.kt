package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Group
import io.ralrinia.compasswidget.responses.dh2.menu.Item

/**
 * The menu's category list as the screen shows it (MenuActivity reads it as MenuState): loading,
 * loaded with its categories, or failed.
 */
sealed class CategoryListViewState {

    object Loading : CategoryListViewState()

    data class Loaded(val categories: List<Category>) : CategoryListViewState()

    data class Error(val error: Throwable?) : CategoryListViewState()

    /** One menu group and its items, with the texts the row shows. */
    data class Category(
        val group: Group,
        val title: String,
        val items: List<Item>,
        val showCalories: Boolean,
        val caloriesLabel: String?,
        val toLabel: String?
    )
}
