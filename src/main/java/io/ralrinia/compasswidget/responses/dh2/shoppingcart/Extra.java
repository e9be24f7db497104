package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

/**
 * Cart item extra with an id and a label.
 */
public class Extra {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Has no setter here and is filled only by deserialization.
     */
    @SerializedName("label")
    @Expose
    private Localized label;

    /**
     * Sets the id used by the shopping cart API
     *
     * @param id the id used by the shopping cart API
     */
    public Extra setId(String id) {
        this.id = id;
        return this;
    }
}
