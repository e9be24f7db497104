/*
 * Metadata attached to a menu item: brand, menu, station and sub-station identifiers, an orderable
 * flag and a list of barcodes, filled by Gson from the annotated JSON keys. Brand and menu ids are
 * read back as "" when absent, while the other strings and the barcode list may be null.
 * Item.matchesBarcode searches the barcode list.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Meta implements Serializable {
    @SerializedName("brand")
    private String brandId;
    @SerializedName("menu")
    private String menuId;
    @SerializedName("station")
    private String stationDisplay;
    @SerializedName("sub_station")
    private String subStation;
    /**
     * Boxed and returned unchanged by getOrderable, so callers must handle null as well as true
     * and false.
     */
    @SerializedName("orderable")
    private Boolean orderable;
    @SerializedName("volante_id")
    private String volante_id;

    /**
     * May be null; Item.matchesBarcode treats a null list as having no barcodes.
     */
    private List<String> barcodes;

    public Meta() {
    }

    public List<String> getBarcodes() {
        return barcodes;
    }

    public String getBrandId() {
        // Empty string instead of null, so callers can compare ids without a null check.
        return brandId == null ? "" : brandId;
    }

    public String getMenuId() {
        return menuId == null ? "" : menuId;
    }

    public Boolean getOrderable() {
        return orderable;
    }

    public String getStationDisplay() {
        return stationDisplay;
    }

    public String getSubStation() {
        return subStation;
    }

    public String getVolante_id() {
        return volante_id;
    }

    public void setBarcodes(List<String> barcodes) {
        this.barcodes = barcodes;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setOrderable(Boolean orderable) {
        this.orderable = orderable;
    }

    public void setStationDisplay(String stationDisplay) {
        this.stationDisplay = stationDisplay;
    }

    public void setSubStation(String subStation) {
        this.subStation = subStation;
    }

    public void setVolante_id(String volante_id) {
        this.volante_id = volante_id;
    }
}
