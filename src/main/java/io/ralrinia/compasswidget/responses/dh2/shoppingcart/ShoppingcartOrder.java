package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The order a cart became, as the cart's "order" field names it.
 */
public class ShoppingcartOrder implements Serializable {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
