/*
 * Gson model of a single discount amount.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Discount implements Serializable {

    @SerializedName("amount")
    private Double amount;

    /**
     * A null amount, as when the key is absent, reads as 0.0.
     */
    public Double getAmount() {
        return amount == null ? 0.0 : amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
