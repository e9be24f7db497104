package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Menu

/**
 * The menu screen's category list part: a [CategoriesController] that also opens an item (a menu
 * holding just that item, for the item options screen) when the list asks for it.
 */
interface MenuCategoriesView : CategoriesController, ViewEventHandler {

    fun openMenuItem(aMenu: Menu)

    override fun handle(event: Any?) {
        if (event is OpenMenuItemEvent) openMenuItem(event.menu)
    }
}
