package unnamed

import androidx.lifecycle.LifecycleOwner

/**
 * Shows the menu's category list: it receives the list's states while its lifecycle is started and
 * takes the handlers for category and item taps.
 */
interface CategoriesController : LifecycleOwner, StateHandler<CategoryListViewState> {

    fun setCategoryClickHandler(aClickHandler: CategoryClickHandler)

    fun setMenuItemClickHandler(aClickHandler: MenuItemClickHandler)
}
