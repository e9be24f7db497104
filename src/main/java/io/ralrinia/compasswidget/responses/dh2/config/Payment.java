/*
 * Holds one payment setup record that Gson fills from JSON: an id, a refund flag, and gateway
 * settings for two providers, each mapped from a snake_case key. Values pass straight through the
 * getters and setters with no checks or defaults, so any key missing from the JSON stays null.
 */
package io.ralrinia.compasswidget.responses.dh2.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {

    /* ---------------------------------------------------------
     * Payment fields
     */

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Boxed so that a missing refund key gives null rather than false; a caller that unboxes
     * getRefund() into a boolean gets a NullPointerException on that null.
     */
    @Expose
    @SerializedName("refund")
    private Boolean refund;

    /* ---------------------------------------------------------
     *  Exact fields
     */

    @Expose
    @SerializedName("exact_gateway_id")
    private String exactGatewayId;

    @Expose
    @SerializedName("exact_gateway_password")
    private String exactGatewayPassword;

    /* ---------------------------------------------------------
     *  FreedomPay fields
     */
    @Expose
    @SerializedName("freedompay_store_id")
    private String freedompayStoreId;

    /**
     * The provider fields come in pairs, gateway id with password and store id with terminal id,
     * and nothing here checks that both halves of a pair are set.
     */
    @Expose
    @SerializedName("freedompay_terminal_id")
    private String freedompayTerminalId;

    /* ---------------------------------------------------------
     *  Getters
     */

    public String getExactGatewayId() {
        return exactGatewayId;
    }

    public String getExactGatewayPassword() {
        return exactGatewayPassword;
    }

    public String getFreedompayStoreId() {
        return freedompayStoreId;
    }

    public String getFreedompayTerminalId() {
        return freedompayTerminalId;
    }

    public String getId() {
        return id;
    }

    public Boolean getRefund() {
        return refund;
    }

    /* ---------------------------------------------------------
     *  Setters
     */

    public void setExactGatewayId(String exactGatewayId) {
        this.exactGatewayId = exactGatewayId;
    }

    public void setExactGatewayPassword(String exactGatewayPassword) {
        this.exactGatewayPassword = exactGatewayPassword;
    }

    public void setFreedompayStoreId(String freedompayStoreId) {
        this.freedompayStoreId = freedompayStoreId;
    }

    public void setFreedompayTerminalId(String freedompayTerminalId) {
        this.freedompayTerminalId = freedompayTerminalId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRefund(Boolean refund) {
        this.refund = refund;
    }
}
