package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu

/** Loads the menu screen's brand and menus (MenuActivity). */
interface MainMenuPresenter {

    /** First load: the brand [brandId] (may be null: nothing to load). */
    fun start(brandId: String?)

    fun loadBrand(brandId: String?)

    /** Loads menu [menuId] of the brand of [group] and [company]; a null id only ends the load. */
    fun loadMenu(menuId: String?, group: String?, company: String?)

    /**
     * The position in [entity]'s menus of the day part to show: the one whose indexId is [menuId],
     * else the one whose id is [currentMenuId], else the first (menus still open come first).
     */
    fun findMenuIndex(entity: Brand, menuId: String?, currentMenuId: String?): Int

    /** Marks the menu at [index] selected and the others not. */
    fun markSelectedMenu(menus: List<BrandMenu>, index: Int): List<BrandMenu>

    /** The index id a day-part entry of menu [menuId] is picked by. */
    fun getMenuIndexId(menuId: String): String

    fun dispose()
}
