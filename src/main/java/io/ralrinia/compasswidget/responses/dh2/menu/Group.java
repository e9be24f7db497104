/*
 * A named section of a menu that holds its items. Gson fills items, label and name, while groupId
 * and menuId are set through setters. Barcode lookup scans the items in list order. The display
 * name prefers the localized label over the plain name.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Group implements Serializable {
    private int groupId;
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();

    @SerializedName("label")
    private Localized label;

    /**
     * Starts as an empty string, and setName ignores null, so the setter keeps the previous value
     * instead of clearing it.
     */
    @SerializedName("name")
    private String name = "";

    private String menuId;

    public Group() {
    }

    public Item findItemByBarcode(String barcode) {
        Item result = null;
        for (Item item : items) {
            // Returns the first match. If two items share a barcode, the one earlier in the list
            // wins; null means no item matched.
            if (item.matchesBarcode(barcode)) {
                result = item;
                break;
            }
        }

        return result;
    }

    public int getGroupId() {
        return groupId;
    }

    public List<Item> getItems() {
        return items;
    }

    public Localized getLabel() {
        return label;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        // Any non-null label wins, even one with no text. Localized.toString returns "" when en is
        // null, so such a label hides a non-empty name.
        if (label != null) {
            return label.toString();
        }

        return name;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLabel(Localized label) {
        this.label = label;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }
}
