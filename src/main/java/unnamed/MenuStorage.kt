package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Menu

/** Where menus are kept on the device. */
interface MenuStorage {

    /** The saved menu [menuId], or null. */
    fun getMenu(menuId: String): Menu?

    /** Saves [menu], replacing an earlier copy with its id. */
    fun saveMenu(menu: Menu)
}
