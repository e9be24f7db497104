/*
 * Describes one time slot with start and end times, item and customer counts, availability and
 * brand. It is parsed from JSON by Gson and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back sequentially. CREATOR is what Android calls to rebuild a Slot from
 * that data, including the isSelected selection state.
 */
package io.ralrinia.compasswidget.responses.slot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Slot implements Serializable, Parcelable {

    @Expose
    @SerializedName("Id")
    private Integer Id;

    @Expose
    @SerializedName("StartTime")
    private String StartTime;

    @Expose
    @SerializedName("EndTime")
    private String EndTime;

    @Expose
    @SerializedName("ItemCount")
    private Integer ItemCount;

    @Expose
    @SerializedName("CustomerCount")
    private Integer CustomerCount;

    @Expose
    @SerializedName("IsAvailable")
    private Boolean IsAvailable;

    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("BrandId")
    private Integer BrandId;

    private boolean isSelected = false;

    public String getBrand() {
        return brand;
    }

    public Integer getBrandId() {
        return BrandId;
    }

    public Integer getCustomerCount() {
        return CustomerCount;
    }

    public String getEndTime() {
        return EndTime;
    }

    public Integer getId() {
        return Id;
    }

    public Boolean getIsAvailable() {
        return IsAvailable;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public Integer getItemCount() {
        return ItemCount;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandId(Integer brandId) {
        BrandId = brandId;
    }

    public void setCustomerCount(Integer customerCount) {
        CustomerCount = customerCount;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setIsAvailable(Boolean isAvailable) {
        IsAvailable = isAvailable;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setItemCount(Integer itemCount) {
        ItemCount = itemCount;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each boxed value, so a null Integer or Boolean is
        // written and comes back as null; the order here is the order the Parcel constructor
        // reads.
        dest.writeValue(this.Id);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeValue(this.ItemCount);
        dest.writeValue(this.CustomerCount);
        dest.writeValue(this.IsAvailable);
        dest.writeString(this.brand);
        dest.writeValue(this.BrandId);
        // The flag is written as a single byte, 1 or 0, and read back as true for any nonzero
        // byte.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public Slot() {
    }

    public Slot(Parcel dest) {
        // Reads in exactly the write order; swapping two reads would assign a value to the wrong
        // field or fail the cast.
        this.Id = (Integer) dest.readValue(Integer.class.getClassLoader());
        this.StartTime = dest.readString();
        this.EndTime = dest.readString();
        this.ItemCount = (Integer) dest.readValue(Integer.class.getClassLoader());
        this.CustomerCount = (Integer) dest.readValue(Integer.class.getClassLoader());
        this.IsAvailable = (Boolean) dest.readValue(Boolean.class.getClassLoader());
        this.brand = dest.readString();
        this.BrandId = (Integer) dest.readValue(Integer.class.getClassLoader());
        this.isSelected = dest.readByte() != 0;
    }

    public static final Parcelable.Creator<Slot> CREATOR = new Parcelable.Creator<Slot>() {
        @Override
        public Slot createFromParcel(Parcel source) {
            return new Slot(source);
        }

        @Override
        public Slot[] newArray(int size) {
            return new Slot[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }
}
