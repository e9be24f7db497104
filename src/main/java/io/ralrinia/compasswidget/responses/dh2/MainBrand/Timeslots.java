/*
 * Holds one timeslot entry read from JSON by Gson: a time string, customer and menu item limits
 * per slot, an average preparation time and a delivery time, each with a plain getter and setter.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Timeslots implements Serializable {
    @SerializedName("time")
    private String time;

    /**
     * The per-slot counts are boxed Integer, so a key absent from the JSON leaves them null and
     * callers must check before unboxing.
     */
    @SerializedName("customers_per_slot")
    private Integer customersPerSlot;

    @SerializedName("menu_items_per_slot")
    private Integer menuItemsPerSlot;

    /**
     * Unlike the other keys this one is camelCase, so the JSON must use "averagePrepTime" exactly.
     */
    @SerializedName("averagePrepTime")
    private String averagePrepTime;

    @SerializedName("delivery_time")
    private String deliveryTime;

    public String getTime() {
        return time;
    }

    public void setTime( String time ) {
        this.time = time;
    }

    public Integer getCustomersPerSlot() {
        return customersPerSlot;
    }

    public void setCustomersPerSlot( Integer customersPerSlot ) {
        this.customersPerSlot = customersPerSlot;
    }

    public Integer getMenuItemsPerSlot() {
        return menuItemsPerSlot;
    }

    public void setMenuItemsPerSlot( Integer menuItemsPerSlot ) {
        this.menuItemsPerSlot = menuItemsPerSlot;
    }

    public String getAveragePrepTime() {
        return averagePrepTime;
    }

    public void setAveragePrepTime( String averagePrepTime ) {
        this.averagePrepTime = averagePrepTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime( String deliveryTime ) {
        this.deliveryTime = deliveryTime;
    }
}
