/*
 * Gson model of an order tax amount.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Taxes implements Serializable {

    /**
     * Primitive, so an absent key leaves 0.0; setAmount unboxes its Double, so passing null throws
     * NullPointerException.
     */
    @SerializedName("amount")
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
