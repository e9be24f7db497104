/*
 * Gson model of a cart coupon holding an amount, a code and a name, each read and written through
 * plain accessors.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coupon implements Serializable {

    @SerializedName("amount")
    private Double amount;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    /**
     * A null amount, as Gson leaves it when the JSON has no amount key, reads as 0.0 so callers
     * can add it without a null check.
     */
    public Double getAmount() {
        return amount == null ? 0.0 : amount;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
