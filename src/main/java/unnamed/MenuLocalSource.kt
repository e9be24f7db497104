/*
 * Builds a menu's tree from five flat tables and writes it back to them. getMenu runs one query
 * per table for the menu id and joins the rows in memory by group name, item id and option id.
 * saveMenu stamps the menu id and parent keys onto each group, option group and option item row,
 * and wraps items and option items in link rows. It then replaces every stored row of that menu
 * inside one runInTransaction block.
 */
package unnamed

import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.compasswidget.responses.dh2.menu.GroupItem
import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import io.ralrinia.compasswidget.responses.dh2.menu.OptionItem
import io.ralrinia.compasswidget.responses.dh2.menu.OptionsGroup

/**
 * Menus kept in the app database: the menu row, its groups, the groups' items, the items' option
 * groups and their options, each in its own table keyed by the menu id (items by group name,
 * options by item id and option group id). Calls block: use them off the main thread.
 */
class MenuLocalSource(private val database: AppDatabase) : MenuStorage {

    override fun getMenu(menuId: String): Menu? {
        // With no menu row, null is returned before any child table is read.
        val menu = database.menuDao().getMenu(menuId) ?: return null
        // Each query loads every row of its table for this menu, so the joins below are in-memory
        // filters. Each group scans all item rows, and each item scans all option and option-item
        // rows.
        val groups = database.menuGroupDao().getGroups(menuId)
        val groupItems = database.menuGroupItemDao().getGroupItems(menuId)
        val options = database.menuGroupItemOptionDao().getOptions(menuId)
        val optionItems = database.menuGroupItemOptionItemDao().getOptionItems(menuId)
        // Items are matched to groups by name only, so two groups sharing a name would each
        // receive the items of both.
        groups.forEach { group ->
            group.items = groupItems.filter { it.groupName == group.name }.map { groupItem ->
                groupItem.item.also { item ->
                    item.options = options
                        .filter { it.groupName == group.name && it.groupItemId == item.id }
                        .map { option ->
                            option.items = optionItems
                                .filter { it.groupName == group.name && it.groupItemId == item.id && it.groupOptionId == option.optionId }
                                .map { it.item }
                            // The loaded option object is filled in place and returned, so the
                            // menu keeps the same instances the DAO produced.
                            option
                        }
                        .toMutableList()
                }
            }.toMutableList()
        }
        // Groups and their subtrees are complete here, so the menu is returned fully linked.
        menu.groups = groups
        return menu
    }

    override fun saveMenu(menu: Menu) {
        val menuId = menu.id
        database.runInTransaction {
            // Child rows are deleted deepest first and before the menu insert. Rows that the new
            // menu no longer contains don't survive alongside it.
            database.menuGroupItemOptionItemDao().deleteOptionItems(menuId)
            database.menuGroupItemOptionDao().deleteOptions(menuId)
            database.menuGroupItemDao().deleteGroupItems(menuId)
            database.menuGroupDao().deleteGroups(menuId)
            database.menuDao().insert(menu)
            val groupItems = ArrayList<GroupItem>()
            val options = ArrayList<OptionsGroup>()
            val optionItems = ArrayList<OptionItem>()
            // One walk over the tree stamps keys and fills the three lists. For example, group
            // "Sides" with item 7 holding option group "Size" yields GroupItem(7, menuId, "Sides")
            // and OptionItem(x, menuId, "Sides", 7, "Size").
            menu.groups.orEmpty().forEach { group ->
                group.menuId = menuId
                group.items.orEmpty().forEach { item ->
                    groupItems.add(GroupItem(item, menuId, group.name))
                    item.options.forEach { option ->
                        option.menuId = menuId
                        option.groupName = group.name
                        option.groupItemId = item.id
                        options.add(option)
                        option.items.forEach { optionItem ->
                            optionItems.add(OptionItem(optionItem, menuId, group.name, item.id, option.optionId))
                        }
                    }
                }
            }
            // Groups are inserted only after the walk above has set their menuId.
            database.menuGroupDao().insertAll(menu.groups.orEmpty())
            database.menuGroupItemDao().insertAll(groupItems)
            database.menuGroupItemOptionDao().insertAll(options)
            database.menuGroupItemOptionItemDao().insertAll(optionItems)
        }
    }
}
