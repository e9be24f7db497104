/*
 * Pairs a localized label with a list of menu items, mapped by Gson from the JSON keys label and
 * items. The constructor and setter keep the list by reference, so later changes to the caller's
 * list show up here.
 */
package io.ralrinia.compasswidget.responses.dh2.InputItemOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Item;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

import java.util.List;

public class InputItem {
    @SerializedName("items")
    @Expose
    private List<Item> items = null;

    @SerializedName("label")
    @Expose
    private Localized label;

    public InputItem(Localized label, List<Item> items) {
       this.label = label;
       this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    public Localized getLabel() {
        return label;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLabel(Localized label) {
        this.label = label;
    }
}
