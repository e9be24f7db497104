/*
 * Gson stores out_of_stock as a nullable Boolean. isOutOfStock reads a missing or null flag as
 * false, so an item counts as in stock unless it is flagged.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * State flags of a menu item.
 */
public class Is implements Serializable {
    @SerializedName("out_of_stock")
    private Boolean outOfStock;

    public boolean isOutOfStock() {
        return outOfStock != null && outOfStock;
    }

    public void setOutOfStock(Boolean outOfStock) {
        this.outOfStock = outOfStock;
    }
}
