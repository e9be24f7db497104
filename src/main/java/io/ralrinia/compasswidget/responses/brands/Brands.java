/*
 * Represents one brand at a unit, decoded from JSON by Gson and passed between Android components
 * as a Parcelable. Its status methods read only the first BusinessDays entry. getPickupStatus and
 * getDeliveryStatus each parse the current time and that day's window with the formatter from
 * TimeUtils, then classify the result through getHoursStatus. getBrandStatus folds those two
 * results into one display string. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, or every field after the first mismatch is read from the wrong slot.
 */
package io.ralrinia.compasswidget.responses.brands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Brands implements Parcelable {

    /**
     * Used by Android and by Parcel.createTypedArrayList to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Brands> CREATOR = new Parcelable.Creator<Brands>() {
        @Override
        public Brands createFromParcel(Parcel source) {
            return new Brands(source);
        }

        @Override
        public Brands[] newArray(int size) {
            return new Brands[size];
        }
    };

    /**
     * Result of the status checks. status holds the display text, which for PRE_ORDERED and N_A
     * differs from the constant name by a hyphen and a slash.
     */
    public enum BrandStatus {

        CLOSED("CLOSED"),
        PRE_ORDERED("PRE-ORDERED"),
        OPENED("OPENED"),
        N_A("N/A");

        public final String status;

        BrandStatus(String status) {
            this.status = status;
        }
    }

    @Expose
    @SerializedName("UnitBrandId")
    private Integer unitBrandId;
    @Expose
    @SerializedName("UnitId")
    private Integer unitId;
    @Expose
    @SerializedName("BrandId")
    private Integer brandId;
    @Expose
    @SerializedName("Name")
    private String name;
    @SerializedName("IsDeliverySupported")
    private boolean isDeliverySupported;
    /**
     * Filled from the JSON key IsPickupOnly; when false, getPickupStatus returns N_A without
     * looking at the hours.
     */
    @SerializedName("IsPickupOnly")
    private boolean isPickupSupported;
    /**
     * Only element 0 is consulted by the status methods; later days never affect the status.
     */
    @Expose
    @SerializedName("BusinessDays")
    private List<BusinessDays> businessDaysList;
    @Expose
    @SerializedName("BrandColour")
    private String brandColour;
    @Expose
    @SerializedName("BrandLogo")
    private String brandLogo;
    @Expose
    @SerializedName("BrandAltLogo")
    private String brandAltLogo;
    @Expose
    @SerializedName("LocationDescription")
    private String locationDescription;
    @Expose
    @SerializedName("BrandMainLogo")
    private String brandMainLogo;

    public Brands() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; readValue restores a null Integer that was
     * written by writeValue.
     */
    public Brands(Parcel in) {
        this.unitBrandId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unitId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.brandId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false.
        this.isDeliverySupported = (in.readInt() != 0) ? true : false;
        this.isPickupSupported = (in.readInt() != 0) ? true : false;
        // Rebuilds the list through BusinessDays.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.businessDaysList = in.createTypedArrayList(BusinessDays.CREATOR);
        this.brandColour = in.readString();
        this.brandLogo = in.readString();
        this.brandAltLogo = in.readString();
        this.locationDescription = in.readString();
        this.brandMainLogo = in.readString();
    }

    /**
     * Classifies the current time against one opening window. Equal opening and closing instants
     * mean no hours (N_A), a time before opening is PRE_ORDERED, a time strictly between the two
     * is OPENED, and anything else is CLOSED. For a window from 9:00 to 17:00, 8:30 gives
     * PRE_ORDERED, 12:00 OPENED and 18:00 CLOSED. Because the equality test runs first, a 9:00 to
     * 9:00 window gives N_A even at 8:30.
     */
    private BrandStatus getHoursStatus(Date currentTime, Date tempOpeningTime,
            Date tempClosingTime) {
        if (tempOpeningTime.equals(tempClosingTime)) {
            return BrandStatus.N_A;
        } else if (currentTime.before(tempOpeningTime)) {
            return BrandStatus.PRE_ORDERED;
        }
        if (currentTime.after(tempOpeningTime) & currentTime.before(tempClosingTime)) {
            return BrandStatus.OPENED;
        }
        return BrandStatus.CLOSED;
    }

    public String getBrandAltLogo() {
        return brandAltLogo;
    }

    public String getBrandColour() {
        return brandColour;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandMainLogo() {
        return brandMainLogo;
    }

    /**
     * This method use to check store open And close status.
     * if delivery or pickUp status is open then return Open status, status order as below:
     * Open > pre-Order > Closed.
     * @return open and close status
     */
    public String getBrandStatus() {
        // Falls through to CLOSED when the list is null, empty, or its first day is flagged
        // closed, without parsing any times.
        if (this.businessDaysList != null && this.businessDaysList.size() > 0
                && !this.businessDaysList.get(0).getClosed()) {
            BrandStatus pickupStatus = getPickupStatus();
            BrandStatus deliveryStatus = getDeliveryStatus();
            // OPENED wins over PRE_ORDERED, which wins over everything else, so N_A from a channel
            // that is unsupported or unparsable never beats the other channel. For example, pickup
            // CLOSED with delivery PRE_ORDERED yields "PRE-ORDERED", and both N_A yields "CLOSED".
            // This method therefore only returns the OPENED, PRE-ORDERED or CLOSED text.
            if (pickupStatus == BrandStatus.OPENED || deliveryStatus == BrandStatus.OPENED) {
                return BrandStatus.OPENED.status;
            }
            if (pickupStatus == BrandStatus.PRE_ORDERED
                    || deliveryStatus == BrandStatus.PRE_ORDERED) {
                return BrandStatus.PRE_ORDERED.status;
            }
        }
        return BrandStatus.CLOSED.status;
    }

    public List<BusinessDays> getBusinessDaysList() {
        return businessDaysList;
    }

    public BrandStatus getDeliveryStatus() {
        if (!this.isDeliverySupported) {
            return BrandStatus.N_A;
        }

        try {
            // The current time is produced as a string by TimeUtils and parsed back with the same
            // formatter, so all three Dates come from one formatter and are compared as instants.
            SimpleDateFormat dateFormatter = TimeUtils.getDateFormatterWithUTC();
            Date currentTime = dateFormatter.parse(TimeUtils.getCurrentTime());
            if (businessDaysList.size() > 0) {
                Date tempOpeningTime = dateFormatter.parse(businessDaysList.get(0).getDeliveryStartTime());
                Date tempClosingTime = dateFormatter.parse(businessDaysList.get(0).getDeliveryEndTime());
                return getHoursStatus(currentTime, tempOpeningTime, tempClosingTime);
            }

        } catch (ParseException e) {
        }
        // Reached on an empty list, or when any of the three parses throws a ParseException, which
        // the empty catch absorbs.
        return BrandStatus.N_A;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public String getName() {
        return name;
    }

    /**
     * Same steps as getDeliveryStatus, but reads the first day's plain StartTime and EndTime
     * instead of its delivery window.
     */
    public BrandStatus getPickupStatus() {
        if (!this.isPickupSupported) {
            return BrandStatus.N_A;
        }

        try {
            SimpleDateFormat dateFormatter = TimeUtils.getDateFormatterWithUTC();
            Date currentTime = dateFormatter.parse(TimeUtils.getCurrentTime());
            if (businessDaysList.size() > 0) {
                Date tempOpeningTime = dateFormatter.parse(businessDaysList.get(0).getStartTime());
                Date tempClosingTime = dateFormatter.parse(businessDaysList.get(0).getEndTime());
                return getHoursStatus(currentTime, tempOpeningTime, tempClosingTime);
            }

        } catch (ParseException e) {
        }
        return BrandStatus.N_A;
    }

    public Integer getUnitBrandId() {
        return unitBrandId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public boolean isDeliverySupported() {
        return isDeliverySupported;
    }

    public boolean isPickupSupported() {
        return isPickupSupported;
    }

    public void setBrandAltLogo(String brandAltLogo) {
        this.brandAltLogo = brandAltLogo;
    }

    public void setBrandColour(String brandColour) {
        this.brandColour = brandColour;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setBrandMainLogo(String brandMainLogo) {
        this.brandMainLogo = brandMainLogo;
    }

    public void setBusinessDaysList(List<BusinessDays> businessDaysList) {
        this.businessDaysList = businessDaysList;
    }

    public void setDeliverySupported(boolean deliverySupported) {
        isDeliverySupported = deliverySupported;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPickupSupported(boolean pickupSupported) {
        isPickupSupported = pickupSupported;
    }

    public void setUnitBrandId(Integer unitBrandId) {
        this.unitBrandId = unitBrandId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "Brands{"
                + "unitBrandId=" + unitBrandId
                + ", unitId=" + unitId
                + ", brandId=" + brandId
                + ", name='" + name + '\''
                + ", isDeliverySupported=" + isDeliverySupported
                + ", isPickupSupported=" + isPickupSupported
                + ", businessDaysList=" + businessDaysList
                + ", brandColour='" + brandColour + '\''
                + ", brandLogo='" + brandLogo + '\''
                + ", brandAltLogo='" + brandAltLogo + '\''
                + ", locationDescription='" + locationDescription + '\''
                + ", brandMainLogo='" + brandMainLogo + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integers so that a null id survives the round trip, which
        // writeInt could not carry.
        dest.writeValue(this.unitBrandId);
        dest.writeValue(this.unitId);
        dest.writeValue(this.brandId);
        dest.writeString(this.name);
        dest.writeInt(this.isDeliverySupported ? 1 : 0);
        dest.writeInt(this.isPickupSupported ? 1 : 0);
        // writeTypedList has each BusinessDays write itself through its own writeToParcel.
        dest.writeTypedList(this.businessDaysList);
        dest.writeString(this.brandColour);
        dest.writeString(this.brandLogo);
        dest.writeString(this.brandAltLogo);
        dest.writeString(this.locationDescription);
        dest.writeString(this.brandMainLogo);
    }
}
