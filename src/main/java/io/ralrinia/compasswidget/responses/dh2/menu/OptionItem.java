/*
 * Records an option item together with the menu id, group name, group item id and option group id
 * it belongs to. All of these are given at construction; optionItemId is set separately.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

public class OptionItem {
    /**
     * Not set by the constructor; stays 0 until setOptionItemId is called.
     */
    private int optionItemId;

    private Item item;

    private String menuId;

    private String groupName;

    /**
     * Held as a String, while GroupItem keeps its groupItemId as an int; the two are not converted
     * into each other here.
     */
    private String groupItemId;

    private String groupOptionId;

    public OptionItem(Item item, String menuId, String groupName, String groupItemId, String groupOptionId) {
        this.item = item;
        this.menuId = menuId;
        this.groupName = groupName;
        this.groupItemId = groupItemId;
        this.groupOptionId = groupOptionId;
    }

    public String getGroupItemId() {
        return groupItemId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOptionId() {
        return groupOptionId;
    }

    public Item getItem() {
        return item;
    }

    public String getMenuId() {
            return menuId;
        }

    public int getOptionItemId() {
        return optionItemId;
    }

    public void setGroupItemId(String groupItemId) {
        this.groupItemId = groupItemId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOptionId(String groupOptionId) {
        this.groupOptionId = groupOptionId;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setOptionItemId(int optionItemId) {
        this.optionItemId = optionItemId;
    }
}
