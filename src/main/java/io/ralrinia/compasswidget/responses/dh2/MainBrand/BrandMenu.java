/*
 * Holds one menu of a brand as read from JSON by Gson: its localized label, id, list of
 * BrandMenuHour entries, and delivery and pickup flags. It also has fields without @SerializedName
 * (brandId, locationId, isSelected, indexId), whose JSON keys, if present, are their field names.
 * The id accessors keep id non-null, so callers can compare it without null checks.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandMenu implements Serializable {
    @SerializedName("label")
    private Localized label;

    @SerializedName("id")
    private String id = "";

    private String brandId;
    private String locationId;

    @SerializedName("hours")
    private List<BrandMenuHour> hours = new ArrayList<>();

    @SerializedName("is_delivery")
    private boolean isDelivery;

    @SerializedName("is_pickup")
    private boolean isPickup;

    /**
     * Public and also reachable through isSelected() and setSelected, so direct writes and the
     * setter change the same flag.
     */
    public boolean isSelected;
    private String indexId = "";

    /**
     * Falls back to an empty string because Gson can overwrite the field with null when the JSON
     * holds an explicit null.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * A null argument is ignored, leaving the previous id (initially empty) in place.
     */
    public void setId( String id ) {
        if ( id != null ) {
            this.id = id;
        }
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId( String brandId ) {
        this.brandId = brandId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId( String locationId ) {
        this.locationId = locationId;
    }

    public List<BrandMenuHour> getHours() {
        return hours;
    }

    public void setHours( List<BrandMenuHour> hours ) {
        this.hours = hours;
    }

    public Localized getLabel() {
        return label;
    }

    public void setLabel( Localized label ) {
        this.label = label;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery( boolean delivery ) {
        isDelivery = delivery;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public void setPickup( boolean pickup ) {
        isPickup = pickup;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

}
