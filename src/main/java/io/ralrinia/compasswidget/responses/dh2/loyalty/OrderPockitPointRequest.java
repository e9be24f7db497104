/*
 * Request body carrying an order total and the menu Items of that order.
 */
package io.ralrinia.compasswidget.responses.dh2.loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Item;

import java.io.Serializable;
import java.util.List;

public class OrderPockitPointRequest implements Serializable {

    @SerializedName("order_amount")
    private Double orderAmount;

    @Expose
    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }
}
