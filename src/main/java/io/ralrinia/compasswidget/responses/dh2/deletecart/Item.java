/*
 * Holds one cart item, with its quantity, localized label, id and index, for Gson, plus one shared
 * instance that is created lazily.
 */
package io.ralrinia.compasswidget.responses.dh2.deletecart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

@SuppressWarnings("unused")
public class Item {

    private static Item item;

    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    @Expose
    @SerializedName("label")
    private Localized label;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("_index")
    private String index;

    /**
     * Creates the Item on the first call and then hands that same object to every caller. Values
     * set through one holder are therefore seen by all the others.
     */
    public static Item getInstance() {
        if (item == null)
            item = new Item();

        return item;
    }

    public String getId() {
        return this.id;
    }

    public Localized getLabel() {
        return this.label;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The index has no getter; it is set only so that it goes out under the _index key.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public void setLabel(Localized label) {
        this.label = label;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
