/*
 * Holds a promo code with its amount and a validation flag, mapped to and from JSON by Gson
 * through the SerializedName keys. Either constructor sets the code, and the two-argument one also
 * sets the flag.
 */
package io.ralrinia.compasswidget.responses.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromoCode implements Serializable {

    @SerializedName("Amount")
    private Double amount;

    @Expose
    @SerializedName("Code")
    private String code;

    @Expose
    @SerializedName("IsValidation")
    private boolean isValidation;

    public PromoCode(String promoCode) {
        this.code = promoCode;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public boolean getIsValidation() {
        return isValidation;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsValidation(boolean isValidation) {
        this.isValidation = isValidation;
    }

    public PromoCode(String code, boolean isValidation) {
        this.code = code;
        this.isValidation = isValidation;
    }
}
