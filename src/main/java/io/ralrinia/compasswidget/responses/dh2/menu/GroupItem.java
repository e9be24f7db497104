/*
 * Pairs an item with the menu id and group name it was found under, so the item can be handled
 * outside its Group. The constructor does not set groupItemId.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

public class GroupItem {

    /**
     * Stays 0 until setGroupItemId is called.
     */
    private int groupItemId;

    private Item item;

    private String menuId;

    private String groupName;

    public GroupItem(Item item, String menuId, String groupName) {
        this.item = item;
        this.menuId = menuId;
        this.groupName = groupName;
    }

    public int getGroupItemId() {
        return groupItemId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Item getItem() {
        return item;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setGroupItemId(int groupItemId) {
        this.groupItemId = groupItemId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
