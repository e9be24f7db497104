/*
 * Describes the brand of an order's location: a name, a location description and a flag for
 * showing a single time slot. Unlike the other classes here it does not implement Serializable,
 * and it offers a no-arg constructor, which Gson uses when present, alongside an all-fields one
 * for building instances in code.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
public class OrderBrand {
    // Only this field carries @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation
    // would read and write name and skip the other two.
    @Expose
    @SerializedName("name")
    private String name;

    @SerializedName("location_description")
    private String brandLocationDescription;

    // A primitive, so it is false rather than null when the key is missing.
    @SerializedName("show_single_timeslot")
    private boolean showSingleTimeSlot;

    public OrderBrand() {
    }

    public OrderBrand(final String name, final String brandLocationDescription, final boolean showSingleTimeSlot) {
        this.name = name;
        this.brandLocationDescription = brandLocationDescription;
        this.showSingleTimeSlot = showSingleTimeSlot;
    }

    public String getBrandLocationDescription() {
        return brandLocationDescription;
    }

    public String getName() {
        return name;
    }

    public boolean isShowSingleTimeSlot() {
        return showSingleTimeSlot;
    }

    public void setBrandLocationDescription(String brandLocationDescription) {
        this.brandLocationDescription = brandLocationDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowSingleTimeSlot(boolean showSingleTimeSlot) {
        this.showSingleTimeSlot = showSingleTimeSlot;
    }
}
