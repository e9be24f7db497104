/*
 * Holds the order creation time as the raw string from the JSON key created, without parsing; in
 * this package the name Date means this class, not java.util.Date.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Date implements Serializable {

    @SerializedName("created")
    private String orderCreateDate;

    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public void setOrderCreateDate(String orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }
}
