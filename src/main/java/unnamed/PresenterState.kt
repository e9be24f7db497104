package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Group
import io.ralrinia.compasswidget.responses.dh2.menu.Item

/** What the user did on the menu's category list. */
sealed class PresenterState {

    /** A category (menu group) was tapped. */
    data class CategoryClicked(val group: Group) : PresenterState()

    /** An item of a category was tapped. */
    data class ItemClicked(val group: Group, val item: Item) : PresenterState()
}
