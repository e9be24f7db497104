/*
 * Request body that sends a list of cart items under the JSON key items.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CartItemsRequest {

    @Expose
    @SerializedName("items")
    private List<RequestItem> items;

    /**
     * Puts the single item into a new mutable list, so it is sent as a one-element array.
     */
    public CartItemsRequest(RequestItem requestItem) {
        List<RequestItem> items = new ArrayList<>();
        items.add(requestItem);
        this.items = items;
    }

    /**
     * Keeps the given list itself, so later changes to it show up in this request.
     */
    public CartItemsRequest(List<RequestItem> items) {
        this.items = items;
    }
}
