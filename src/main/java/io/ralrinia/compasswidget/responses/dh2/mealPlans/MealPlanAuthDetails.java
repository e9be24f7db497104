/*
 * Values sent as the body of the meal plan web request described by MealPlanWebView: device,
 * language, return address, token and vendor, all kept as strings.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MealPlanAuthDetails implements Serializable {

    /**
     * The JSON keys here are capitalized, and Gson matches names case-sensitively, so a payload
     * using "deviceId" or "token" would leave these fields null.
     */
    @SerializedName("DeviceId")
    private String deviceId;

    @SerializedName("Language")
    private String language;

    @SerializedName("ReturnUrl")
    private String returnUrl;

    /**
     * Holds the token string exactly as received; nothing here checks or changes it.
     */
    @SerializedName("Token")
    private String token;

    @SerializedName("VendorId")
    private String vendorId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getToken() {
        return token;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
