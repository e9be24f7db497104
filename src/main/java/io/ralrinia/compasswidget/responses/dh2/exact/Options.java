/*
 * Gson holder for the gateway id and password pair that CardDetails nests under options. The
 * getters and setters pass values through unchanged, and keys missing from the JSON stay null.
 */
package io.ralrinia.compasswidget.responses.dh2.exact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Options {

    @Expose
    @SerializedName("exact_gateway_id")
    private String exactGatewayId;

    @Expose
    @SerializedName("exact_gateway_password")
    private String exactGatewayPassword;

    public String getExactGatewayId() {
        return this.exactGatewayId;
    }

    public String getExactGatewayPassword() {
        return this.exactGatewayPassword;
    }

    public void setExactGatewayId(String exactGatewayId) {
        this.exactGatewayId = exactGatewayId;
    }

    public void setExactGatewayPassword(String exactGatewayPassword) {
        this.exactGatewayPassword = exactGatewayPassword;
    }
}
