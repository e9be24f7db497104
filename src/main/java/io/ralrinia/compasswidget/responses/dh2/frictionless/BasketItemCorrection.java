/*
 * Gson model pairing one ItemNode with two strings, read from the "item", "reason" and "type"
 * keys. It holds no logic of its own, and any key missing from the JSON leaves its field null.
 */
package io.ralrinia.compasswidget.responses.dh2.frictionless;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketItemCorrection implements Serializable {
    @SerializedName("item")
    private ItemNode item;

    @SerializedName("reason")
    private String reason;

    @SerializedName("type")
    private String type;

    public ItemNode getItem() {
        return item;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public void setItem(ItemNode item) {
        this.item = item;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setType(String type) {
        this.type = type;
    }
}
