/*
 * Discount read from JSON: an amount off and a type string. Unlike Price, a missing amount stays
 * null here.
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.SerializedName;

public class Discount {

    @SerializedName("amount_off")
    private Integer amountOff;

    @SerializedName("type")
    private String type;

    /**
     * May return null when the JSON has no "amount_off".
     */
    public Integer getAmountOff() {
        return amountOff;
    }

    public String getType() {
        return type;
    }

    public void setAmountOff(Integer amountOff) {
        this.amountOff = amountOff;
    }

    public void setType(String type) {
        this.type = type;
    }
}
