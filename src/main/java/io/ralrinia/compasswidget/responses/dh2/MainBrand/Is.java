/*
 * Gson writes the four JSON flags into nullable Boolean fields. Each reader collapses null to
 * false with a null check before unboxing. Each getX bean accessor delegates to its short reader,
 * so both spellings always agree. Setters store the given Boolean unchanged, null included, so
 * setting null reads back as false.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Which service modes a brand supports. Java callers ask pickupSupported() and the like; Kotlin
 * callers read the same values as properties (pickupSupported, deliverySupported, ...). A flag
 * missing from the JSON reads as false, never null.
 */
public class Is implements Serializable {
    /**
     * The fields are boxed so an absent key stays null instead of defaulting. The Java names keep
     * an "is" prefix that the JSON keys do not have.
     */
    @SerializedName("pickup_supported")
    private Boolean isPickupSupported;

    @SerializedName("delivery_supported")
    private Boolean isDeliverySupported;

    @SerializedName("frictionless_supported")
    private Boolean isFrictionlessSupported;

    @SerializedName("scan_and_go_supported")
    private Boolean scanAndGoSupported;

    public Boolean pickupSupported() {
        // The null check must come first, because unboxing a null Boolean throws
        // NullPointerException.
        return isPickupSupported != null && isPickupSupported;
    }

    public Boolean deliverySupported() {
        return isDeliverySupported != null && isDeliverySupported;
    }

    public Boolean frictionlessSupported() {
        return isFrictionlessSupported != null && isFrictionlessSupported;
    }

    public Boolean getPickupSupported() {
        return pickupSupported();
    }

    public Boolean getDeliverySupported() {
        return deliverySupported();
    }

    public Boolean getFrictionlessSupported() {
        return frictionlessSupported();
    }

    /**
     * Scan-and-go has no short reader, so its null-to-false rule lives only in this getter.
     */
    public Boolean getScanAndGoSupported() {
        return scanAndGoSupported != null && scanAndGoSupported;
    }

    public void setPickupSupported(Boolean pickupSupported) {
        isPickupSupported = pickupSupported;
    }

    public void setDeliverySupported(Boolean deliverySupported) {
        isDeliverySupported = deliverySupported;
    }

    public void setFrictionlessSupported(Boolean frictionlessSupported) {
        isFrictionlessSupported = frictionlessSupported;
    }

    public void setScanAndGoSupported(Boolean scanAndGoSupported) {
        this.scanAndGoSupported = scanAndGoSupported;
    }
}
