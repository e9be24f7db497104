/*
 * Holds the first and last weekday of a range as boxed Integers read from the keys start and end,
 * so a missing key leaves null rather than 0.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * First and last weekday of an Hour entry, 0 (Sunday) to 6 (Saturday).
 */
public class Day implements Serializable {
    @SerializedName("start")
    private Integer start;

    @SerializedName("end")
    private Integer end;

    /**
     * Either bound may be null, and unboxing a null Integer into an int throws
     * NullPointerException.
     */
    public Day(Integer start, Integer end) {
        this.start = start;
        this.end = end;
    }

    public Integer getStart() {
        return start;
    }

    public Integer getEnd() {
        return end;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }
}
