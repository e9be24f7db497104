/*
 * Holds one hours entry of a brand menu and turns it into epoch milliseconds: a "start-end"
 * time-of-day string plus a Date with start and end calendar days. getStartTime pairs the start
 * time with the date's start day, and getEndTime pairs the end time with the date's end day; both
 * are read as UTC. Either method returns -1 for any value that cannot be built.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

public class BrandMenuHour implements Serializable {
    private int hoursId;

    @SerializedName("hours")
    private String hours;

    @SerializedName("date")
    private Date date;

    private String menuId;
    private String brandId;
    private String locationId;
    private String menuIndexId;

    public int getHoursId() {
        return hoursId;
    }

    public void setHoursId( int id ) {
        hoursId = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId( String menuId ) {
        this.menuId = menuId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId( String brandId ) {
        this.brandId = brandId;
    }

    public String getMenuIndexId() {
        return menuIndexId;
    }

    public void setMenuIndexId( String menuIndexId ) {
        this.menuIndexId = menuIndexId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId( String locationId ) {
        this.locationId = locationId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate( Date date ) {
        this.date = date;
    }

    public String getHours() {
        return hours;
    }

    public void setHours( String hours ) {
        this.hours = hours;
    }

    /**
     * Splits hours on "-", takes the first part as hour:minute and date.getStart() as
     * year-month-day, and sets a UTC Calendar to that moment. The month is reduced by one because
     * Calendar months count from zero. For hours "09:30-17:00" and a start date of year Y, month
     * 3, day D, the calendar gets Y, index 2, D, 9, 30, 0. Any parse or index failure, or a null
     * date, lands in the catch and returns -1.
     */
    public long getStartTime() {
        //15:00-16:00
        if (TextUtils.isEmpty(hours) || hours.split("-").length == 0 || TextUtils.isEmpty(hours.split("-")[0])) {
            return -1;
        }
        try {
            String startTime = hours.split("-")[0]; //15:00
            String[] dateItems = date.getStart().split("-");
            //parsed as UTC
            Calendar utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utcHour.set(Integer.parseInt(dateItems[0]),
                    Integer.parseInt(dateItems[1]) - 1,
                    Integer.parseInt(dateItems[2]),
                    Integer.parseInt(startTime.split(":")[0]),
                    Integer.parseInt(startTime.split(":")[1]),0);
            // Calendar.getInstance carries the current milliseconds, which set(...) leaves
            // untouched, so they are cleared to keep the result on a whole minute.
            utcHour.set(Calendar.MILLISECOND, 0);
            return utcHour.getTimeInMillis();
        } catch (Exception exc) {
            return -1;
        }
    }

    public long getEndTime() {
        //15:00-16:00
        if (TextUtils.isEmpty(hours) || hours.split("-").length == 0 || TextUtils.isEmpty(hours.split("-")[0])) {
            return -1;
        }
        try {
            // Only the first part is checked above, so an hours string without a "-" fails here at
            // index 1 and returns -1 through the catch.
            String endTime = hours.split("-")[1]; //16:00
            String[] dateItems = date.getEnd().split("-");
            //parsed as UTC
            Calendar utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utcHour.set(Integer.parseInt(dateItems[0]),
                    Integer.parseInt(dateItems[1]) - 1,
                    Integer.parseInt(dateItems[2]),
                    Integer.parseInt(endTime.split(":")[0]),
                    Integer.parseInt(endTime.split(":")[1]),0);
            utcHour.set(Calendar.MILLISECOND, 0);
            return utcHour.getTimeInMillis();
        } catch (Exception exc) {
            return -1;
        }
    }
}
