/*
 * Carries the card holder name, expiry, number and verification string, plus nested gateway
 * Options, which Gson converts to and from snake_case JSON keys. Every value is a String and none
 * is checked for format, so the caller decides how the expiry and number are written.
 */
package io.ralrinia.compasswidget.responses.dh2.exact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardDetails {

    @Expose
    @SerializedName("cardholder_name")
    private String cardholderName;

    @Expose
    @SerializedName("cc_expiry")
    private String ccExpiry;

    @Expose
    @SerializedName("cc_number")
    private String ccNumber;

    @Expose
    @SerializedName("cc_verification_str2")
    private String ccVerificationStr2;

    /**
     * Written as a nested JSON object under the options key; if left null, Gson leaves it out by
     * default.
     */
    @Expose
    @SerializedName("options")
    private Options options;

    public String getCardholderName() {
        return this.cardholderName;
    }

    public String getCcExpiry() {
        return this.ccExpiry;
    }

    public String getCcNumber() {
        return this.ccNumber;
    }

    public String getCcVerificationStr2() {
        return this.ccVerificationStr2;
    }

    public Options getOptions() {
        return this.options;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setCcExpiry(String ccExpiry) {
        this.ccExpiry = ccExpiry;
    }

    public void setCcNumber(String ccNumber) {
        this.ccNumber = ccNumber;
    }

    public void setCcVerificationStr2(String ccVerificationStr2) {
        this.ccVerificationStr2 = ccVerificationStr2;
    }

    public void setOptions(Options options) {
        this.options = options;
    }
}
