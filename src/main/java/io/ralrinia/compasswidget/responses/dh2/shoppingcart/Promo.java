/*
 * Gson model of an applied promo: a flat amount, a code and a nested Discount.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promo implements Serializable {

    @SerializedName("amount")
    private Double amount;

    @SerializedName("code")
    private String code;

    @SerializedName("discount")
    private Discount discount;

    /**
     * A null amount reads as 0.0.
     */
    public Double getAmount() {
        return amount == null ? 0.0 : amount;
    }

    /**
     * A null code reads as an empty string, so callers can use string methods on it without a null
     * check.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }
}
