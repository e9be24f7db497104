/*
 * Pairs a day-of-week number with a list of Timespan entries, both decoded by Gson from the
 * DayOfWeek and Timespan keys. It has no behaviour beyond its getters and setters.
 */
package io.ralrinia.compasswidget.responses.brands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HoursOfService {

    @Expose
    @SerializedName("DayOfWeek")
    private Integer dayOfWeek;
    /**
     * Stays null when the Timespan key is absent from the payload.
     */
    @Expose
    @SerializedName("Timespan")
    private List<Timespan> timespan = null;

    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public List<Timespan> getTimespan() {
        return timespan;
    }

    public void setDayOfWeek(Integer dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setTimespan(List<Timespan> timespan) {
        this.timespan = timespan;
    }
}
