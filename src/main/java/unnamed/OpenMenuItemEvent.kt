package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Menu

/** Asks the menu screen to open an item: [menu] holds just that item (group 0, item 0). */
data class OpenMenuItemEvent(val menu: Menu)
