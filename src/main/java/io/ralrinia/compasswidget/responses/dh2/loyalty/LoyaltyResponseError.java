/*
 * Error payload from loyalty calls, holding a numeric code and a message.
 */
package io.ralrinia.compasswidget.responses.dh2.loyalty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyaltyResponseError implements Serializable {

    @SerializedName("code")
    private double code;

    /**
     * When reading, Gson accepts the text under "message_error", "message" or "error", but it
     * always writes it back as "message_error".
     */
    @SerializedName(value = "message_error", alternate = {"message", "error"})
    private String message;

    public double getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(double code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
