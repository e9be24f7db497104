package io.ralrinia.compasswidget.responses.dh2.deletecart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body naming the cart lines to remove, under "items".
 */
public class DeleteCart {
    @Expose
    @SerializedName("items")
    private List<Item> items;

    public DeleteCart(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }
}
