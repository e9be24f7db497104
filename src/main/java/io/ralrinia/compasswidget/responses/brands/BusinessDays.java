/*
 * Holds one day's opening data for a brand: the regular start and end time strings, a separate
 * delivery window and a closed flag. It is decoded by Gson and carried between Android components
 * as a Parcelable. Brands reads these strings from its first entry and parses them with a shared
 * date formatter; text that formatter cannot parse turns that channel's status into N_A. The
 * Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package io.ralrinia.compasswidget.responses.brands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessDays implements Parcelable {

    /**
     * Lets Parcel.createTypedArrayList rebuild the list held by Brands.
     */
    public static final Parcelable.Creator<BusinessDays> CREATOR = new Parcelable.Creator<BusinessDays>() {
        @Override
        public BusinessDays createFromParcel(Parcel source) {
            return new BusinessDays(source);
        }

        @Override
        public BusinessDays[] newArray(int size) {
            return new BusinessDays[size];
        }
    };

    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("DayOfWeek")
    private Integer dayOfWeek;
    /**
     * Start and end times stay as raw strings and are parsed only when a status is requested.
     */
    @Expose
    @SerializedName("StartTime")
    private String startTime;
    @Expose
    @SerializedName("EndTime")
    private String endTime;
    /**
     * Filled from the JSON key IsClosed; a missing key leaves it false. When the first day has it
     * set, Brands.getBrandStatus reports CLOSED without checking any times.
     */
    @SerializedName("IsClosed")
    private boolean IsClosed;
    /**
     * The delivery window is read by Brands.getDeliveryStatus, while the StartTime and EndTime
     * pair is read by getPickupStatus.
     */
    @SerializedName("DeliveryStartTime")
    private String deliveryStartTime;
    @SerializedName("DeliveryEndTime")
    private String deliveryEndTime;

    public BusinessDays() {
    }

    public BusinessDays(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dayOfWeek = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.deliveryStartTime = in.readString();
        this.deliveryEndTime = in.readString();
        // The closed flag is read last because writeToParcel writes it after the four time
        // strings; the int maps to true when non-zero.
        this.IsClosed = (in.readInt() != 0) ? true : false;
    }

    public boolean getClosed() {
        return IsClosed;
    }

    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setClosed(boolean closed) {
        IsClosed = closed;
    }

    public void setDayOfWeek(Integer dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "BusinessDays{"
                + "id=" + id
                + ", dayOfWeek=" + dayOfWeek
                + ", startTime='" + startTime + '\''
                + ", endTime='" + endTime + '\''
                + ", IsClosed=" + IsClosed
                + ", deliveryStartTime='" + deliveryStartTime + '\''
                + ", deliveryEndTime='" + deliveryEndTime + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.dayOfWeek);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.deliveryStartTime);
        dest.writeString(this.deliveryEndTime);
        dest.writeInt(this.IsClosed ? 1 : 0);
    }
}
