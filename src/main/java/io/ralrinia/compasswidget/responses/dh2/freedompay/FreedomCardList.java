/*
 * Top-level card-list response: Gson fills recordsTotal, kept as a string, and the data list of
 * Datum cards from the keys of the same names; data stays null when that key is absent.
 */
package io.ralrinia.compasswidget.responses.dh2.freedompay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreedomCardList {
    @SerializedName("recordsTotal") @Expose private String recordsTotal;
    @SerializedName("data") @Expose private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public String getRecordsTotal() {
        return recordsTotal;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setRecordsTotal(String recordsTotal) {
        this.recordsTotal = recordsTotal;
    }
}
