/*
 * Holds the start and end of a date range as raw strings from the keys start and end. Nothing here
 * parses or compares them, so callers must handle null or badly formatted values.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * First and last date ("yyyy-MM-dd") of a menu's BrandMenuHour.
 */
public class Date implements Serializable {
    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    /**
     * Either bound may be null; the setters replace them independently.
     */
    public Date(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
