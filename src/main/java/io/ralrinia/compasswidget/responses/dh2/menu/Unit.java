package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An amount with its unit, as in an item's calories ("amount": 250, "unit": "kcal").
 */
public class Unit implements Serializable {
    @SerializedName("amount")
    private Double amount;

    @SerializedName("unit")
    private String unit;

    public Double getAmount() {
        return amount == null ? 0.0 : amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
