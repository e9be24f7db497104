package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Group
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.menu.Menu

/**
 * The menu the item options screen is opened with: a copy of [menu] holding one group, [group],
 * with one item, [item] (so the item sits at group 0, index 0 there).
 */
object SingleItemMenu {

    @JvmStatic
    fun of(menu: Menu, group: Group, item: Item): Menu {
        val single = Group()
        single.name = group.name
        single.label = group.label
        single.menuId = menu.id
        single.items = mutableListOf(item)
        val result = Menu()
        result.id = menu.id
        result.label = menu.label
        result.groups = mutableListOf(single)
        return result
    }
}
