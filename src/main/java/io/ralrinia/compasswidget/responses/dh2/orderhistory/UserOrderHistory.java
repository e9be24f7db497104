/*
 * Gson fills the list from the key orders. When the key is absent the list stays null, so callers
 * must check before iterating.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user's orders as the backend lists them.
 */
public class UserOrderHistory implements Serializable {

    @SerializedName("orders")
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
}
