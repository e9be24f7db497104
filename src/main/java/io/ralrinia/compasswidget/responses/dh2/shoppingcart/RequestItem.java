/*
 * Describes one menu item as sent to the cart API: id, index, localized label, menu and brand ids
 * in Meta, a quantity, and nested item and option lists. Callers fill it through setters; only
 * items and meta can be read back.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.InputItemOrder.InputItem;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

import java.io.Serializable;
import java.util.List;

public class RequestItem implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("_index")
    private String index;
    @SerializedName("label")
    private Localized label;
    @SerializedName("meta")
    private Meta meta;
    /**
     * Primitive, so an item built without setQuantity is sent with quantity 0.
     */
    @SerializedName("quantity")
    private int quantity;
    /**
     * Both lists hold InputItem values and differ only in the JSON key they are written under;
     * each stays null unless set.
     */
    @SerializedName("items")
    private List<InputItem> items;
    @SerializedName("options")
    private List<InputItem> options;

    /**
     * Set Id
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set Index
     *
     * @param index
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public List<InputItem> getItems() {
        return items;
    }

    /**
     * Set Label
     *
     * @param label
     */
    public void setLabel(Localized label) {
        this.label = label;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Set Meta
     *
     * @param meta
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Set Quantity
     *
     * @param quantity
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Set Items
     *
     * @param items
     */
    public void setItems(List<InputItem> items) {
        this.items = items;
    }


    public void setOptions(List<InputItem> options) {
        this.options = options;
    }

    /**
     * Static, so it can be created without a RequestItem; the constructor takes the menu id first
     * and the brand id second, written as menu and brand.
     */
    public static class Meta {
        @SerializedName("menu")
        public String menuId;

        @SerializedName("brand")
        public String brandId;

        public Meta(String menuId, String brandId) {
            this.menuId = menuId;
            this.brandId = brandId;
        }
    }
}
