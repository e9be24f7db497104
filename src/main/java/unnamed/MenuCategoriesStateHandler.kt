package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Menu

/**
 * Acts on one tap of the category list of [menu]: an item tap opens the item options screen with
 * a menu holding just that item; a category tap shows the list again.
 */
class MenuCategoriesStateHandler(
    private val menu: Menu,
    private val menuRepository: MenuRepository,
    private val stateHandler: StateHandler<CategoryListViewState>,
    private val viewEventHandler: ViewEventHandler
) {

    fun handle(state: PresenterState) {
        when (state) {
            is PresenterState.ItemClicked ->
                viewEventHandler.handle(OpenMenuItemEvent(SingleItemMenu.of(menu, state.group, state.item)))
            is PresenterState.CategoryClicked -> Unit
        }
    }
}
