/*
 * Describes one time slot that Gson reads from JSON and Android passes between components as a
 * Parcelable. The start and duration stay as strings. getStart parses the start, and getEnd adds
 * the parsed duration to it. Both return null when a value is missing or fails to parse.
 * userFriendlyTime is not read from JSON; callers set it for display, and it is carried through
 * the parcel.
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Timeslot implements Serializable, android.os.Parcelable {

    /**
     * Start timestamps carry seconds and a numeric zone offset such as +0000.
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Durations are read as the hours, minutes and seconds of a clock time.
     */
    private static final String PATTERN_TIME = "HH:mm:ss";


    @Expose
    @SerializedName("start_time")
    private String startTime;

    @SerializedName("delivery_destinations")
    private List<String> deliveryDestinations = new ArrayList<>();

    @Expose
    @SerializedName("is_available")
    private boolean isAvailable;

    @Expose
    @SerializedName("brand_id")
    private String brand;

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("number_orders")
    private int numberOfOrders;

    /**
     * Empty until set, because the no-arg constructor initializes it to "".
     */
    private String userFriendlyTime;

    public Timeslot() {
        this.userFriendlyTime = "";
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other misaligns every later field.
     */
    protected Timeslot(android.os.Parcel in) {
        startTime = in.readString();
        // Fills the list made by the field initializer, which runs before this body.
        in.readStringList(deliveryDestinations);
        // The boolean travels as one byte, 1 for true.
        isAvailable = in.readByte() != 0;
        brand = in.readString();
        duration = in.readString();
        numberOfOrders = in.readInt();
        userFriendlyTime = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeStringList(deliveryDestinations);
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeString(brand);
        dest.writeString(duration);
        dest.writeInt(numberOfOrders);
        dest.writeString(userFriendlyTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild Timeslot objects and arrays from a Parcel.
     */
    public static final Creator<Timeslot> CREATOR = new Creator<Timeslot>() {
        @Override
        public Timeslot createFromParcel(android.os.Parcel in) {
            return new Timeslot(in);
        }

        @Override
        public Timeslot[] newArray(int size) {
            return new Timeslot[size];
        }
    };

    public String getBrand() {
        return brand;
    }

    public List<String> getDeliveryDestinations() {
        return deliveryDestinations;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * For example, a 10:00 start and a duration of 01:30:00 give 11:30.
     */
    public Date getEnd() {
        Date start = getStart();
        if (start == null || duration == null) {
            return null;
        }

        try {
            // The parse yields a Date on the epoch day; only its hour, minute and second fields
            // are used below.
            Date durationTime = new SimpleDateFormat(PATTERN_TIME, Locale.US).parse(duration);
            Calendar durationCal = Calendar.getInstance();
            durationCal.setTime(durationTime);

            // add the duration's hours, minutes and seconds to the start
            Calendar cal = Calendar.getInstance();
            cal.setTime(start);
            cal.add(Calendar.HOUR_OF_DAY, durationCal.get(Calendar.HOUR_OF_DAY));
            cal.add(Calendar.MINUTE, durationCal.get(Calendar.MINUTE));
            cal.add(Calendar.SECOND, durationCal.get(Calendar.SECOND));

            return cal.getTime();
        } catch (ParseException pe) {
            return null;
        }
    }

    public int getNumberOfOrders() {
        return numberOfOrders;
    }

    /**
     * Makes a new formatter on each call, and returns null instead of throwing when startTime does
     * not match PATTERN_DATE.
     */
    public Date getStart() {
        if (startTime == null) {
            return null;
        }

        try {
            final SimpleDateFormat parser = new SimpleDateFormat(PATTERN_DATE, Locale.US);
            return parser.parse(startTime);
        } catch (ParseException pe) {
            return null;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getUserFriendlyTime() {
        return userFriendlyTime;
    }

    public void setUserFriendlyTime(String userFriendlyTime) {
        this.userFriendlyTime = userFriendlyTime;
    }

}
