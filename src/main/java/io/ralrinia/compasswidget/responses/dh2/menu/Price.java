/*
 * Wraps an amount read from the "amount" JSON key; getAmount reports a missing amount as 0.0 so
 * callers can do arithmetic without a null check.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable {

    public Price(Double amount) {
        this.amount = amount;
    }

    @SerializedName("amount")
    private Double amount;

    public Double getAmount() {
        return amount == null ? 0.0 : amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
