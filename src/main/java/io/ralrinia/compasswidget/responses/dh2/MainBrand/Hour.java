/*
 * Holds one opening-hours entry, a Day range plus a "start-end" time-of-day string, and converts
 * it into epoch milliseconds near the current date in the device time zone. The times are read as
 * UTC hour and minute, converted to local hour and minute, and then placed on the local current
 * date. A Day whose end is after its start, or a start of 6 with an end of 0, counts as spanning
 * into the next day and moves one of the dates by a day. MarketPlace uses these values to decide
 * open, closed or pre-order status.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.utils.TimeUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

public class Hour implements Serializable {
    @SerializedName("id")
    private String id = "";

    private String locationId;
    private String brandId;

    @SerializedName("day")
    private Day day;

    @SerializedName("hours")
    private String hours;

    private boolean isPickupHours;
    private boolean isDeliveryHours;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId( String id ) {
        if ( id != null ) {
            this.id = id;
        }
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId( String locationId ) {
        this.locationId = locationId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId( String brandId ) {
        this.brandId = brandId;
    }

    /**
     * Returns a Day(-1, -1) placeholder instead of null so callers can read start and end
     * directly; the placeholder is not stored in the field.
     */
    public Day getDay() {
        return day == null ? new Day( -1, -1 ) : day;
    }

    public void setDay( Day day ) {
        this.day = day;
    }

    public String getHours() {
        return hours;
    }

    public void setHours( String hours ) {
        this.hours = hours;
    }

    public boolean isPickupHours() {
        return isPickupHours;
    }

    public void setPickupHours( boolean pickupHours ) {
        isPickupHours = pickupHours;
    }

    public boolean isDeliveryHours() {
        return isDeliveryHours;
    }

    public void setDeliveryHours( boolean deliveryHours ) {
        isDeliveryHours = deliveryHours;
    }

    /**
     * The day shift applies only when the current day from TimeUtils differs from the entry's
     * start day and the entry spans into the next day; the result then moves to the previous local
     * day. Example in a zone of UTC+2: "15:00-16:00" becomes today 17:00 local, or yesterday 17:00
     * local for such a spanning entry whose start day is not today. Parse failures return -1.
     */
    public long getStartTime() {
        //15:00-16:00
        if (hours == null || hours.isEmpty() || hours.split("-").length == 0 || hours.split("-")[0].isEmpty()) {
            return -1;
        }
        try {
            String startTime = hours.split("-")[0]; //15:00

            //for "today" - default UTC
            Calendar utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utcHour.set(utcHour.get(Calendar.YEAR),
                    utcHour.get(Calendar.MONTH),
                    utcHour.get(Calendar.DAY_OF_MONTH),
                    Integer.parseInt(startTime.split(":")[0]),
                    Integer.parseInt(startTime.split(":")[1]),0);

            utcHour.set(Calendar.MILLISECOND, 0);
            //add a day if the hours span into the next day
            if (TimeUtils.getCurrentDay() != getDay().getStart() && ((day.getEnd() > day.getStart()) || getDay().getStart() == 6 && getDay().getEnd() == 0)) {
                utcHour.add(Calendar.DAY_OF_MONTH, 1);
            }


            Calendar localHour = Calendar.getInstance(TimeZone.getDefault());
            int currentDay = localHour.get(Calendar.DAY_OF_MONTH);
            int currentMonth = localHour.get(Calendar.MONTH);
            int currentYear = localHour.get(Calendar.YEAR);
            localHour.setTime(utcHour.getTime());
            // Overwriting year, month and day with the captured local date discards the date of
            // the UTC instant, including any day added above. Only its local hour and minute
            // remain.
            localHour.set(currentYear, currentMonth, currentDay);
           if (TimeUtils.getCurrentDay() != getDay().getStart() && ((day.getEnd() > day.getStart()) || getDay().getStart() == 6 && getDay().getEnd() == 0)) {
                localHour.add(Calendar.DAY_OF_MONTH, -1);
            }

            return  localHour.getTime().getTime();
        } catch (Exception exc) {
            return -1;
        }
    }

    /**
     * Requires a second part after "-", else returns -1. With addDayToTime true, a spanning entry
     * ends on the next local day, so "22:00-02:00" for a day 5 to 6 entry in a UTC zone ends
     * tomorrow at 02:00. With false it ends today at 02:00, which getHourForCurrentDay compares
     * with the current time.
     */
    public long getEndTime(boolean addDayToTime) {
        //15:00-16:00
        if (hours == null || hours.isEmpty() || hours.split("-").length < 2 || hours.split("-")[1].isEmpty()) {
            return -1;
        }
        try {
            String endTime = hours.split("-")[1]; //16:00

            //for "today" - default UTC
            Calendar utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utcHour.set(utcHour.get(Calendar.YEAR),
                    utcHour.get(Calendar.MONTH),
                    utcHour.get(Calendar.DAY_OF_MONTH),
                    Integer.parseInt(endTime.split(":")[0]),
                    Integer.parseInt(endTime.split(":")[1]),0);
            utcHour.set(Calendar.MILLISECOND, 0);
            //add a day if the hours span into the next day
            if ((day.getEnd() > day.getStart()) || getDay().getStart() == 6 && getDay().getEnd() == 0) {
                utcHour.add(Calendar.DAY_OF_MONTH, 1);
            }

            Calendar localHour = Calendar.getInstance(TimeZone.getDefault());
            int currentDay = localHour.get(Calendar.DAY_OF_MONTH);
            int currentMonth = localHour.get(Calendar.MONTH);
            int currentYear = localHour.get(Calendar.YEAR);
            localHour.setTime(utcHour.getTime());
            localHour.set(currentYear, currentMonth, currentDay);
            if (addDayToTime && ((day.getEnd() > day.getStart()) || getDay().getStart() == 6 && getDay().getEnd() == 0)) {
                localHour.add(Calendar.DAY_OF_MONTH, 1);
            }

            return  localHour.getTime().getTime();
        } catch (Exception exc) {
            return -1;
        }
    }
}
