/*
 * Top-level menu holding an ordered list of groups, an id and a label. Barcode search asks each
 * group in turn and stops at the first hit. The getter and setter keep the id from being exposed
 * as null.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Menu implements Serializable {
    @SerializedName("groups")
    private List<Group> groups = new ArrayList<>();

    @SerializedName("id")
    private String id = "";

    @SerializedName("label")
    private Localized label;

    public Menu() {
    }

    public Item findItemByBarcode(String barcode) {
        Item result = null;
        // The first group in list order that has a match wins. Null when no group matches or the
        // group list is empty.
        for (Group group : groups) {
            result = group.findItemByBarcode(barcode);
            if (result != null) {
                break;
            }
        }

        return result;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public String getId() {
        // A null id in the field is returned as "".
        return id == null ? "" : id;
    }

    public Localized getLabel() {
        return label;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setId(String id) {
        // Null is ignored, and the previous id is kept.
        if (id != null) {
            this.id = id;
        }
    }

    public void setLabel(Localized label) {
        this.label = label;
    }
}
