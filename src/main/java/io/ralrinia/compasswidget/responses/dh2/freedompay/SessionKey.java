package io.ralrinia.compasswidget.responses.dh2.freedompay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A FreedomPay wallet session, whose access token opens the wallet.
 */
public class SessionKey implements Serializable {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
