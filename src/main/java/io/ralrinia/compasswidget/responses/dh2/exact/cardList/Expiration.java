package io.ralrinia.compasswidget.responses.dh2.exact.cardList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Expiry details of a saved card. All fields are boxed and stay null when the JSON omits the key.
 * The expired flag is taken as sent and is not worked out from month and year.
 */
public class Expiration implements Serializable {
    @SerializedName("expired")
    private Boolean expired;
    @SerializedName("month")
    private Integer month;
    @SerializedName("year")
    private Integer year;

    public Expiration() {
    }

    /**
     * @return
     * The expired
     */
    public Boolean getExpired() {
        return expired;
    }

    /**
     * @return
     * The month
     */
    public Integer getMonth() {
        return month;
    }

    /**
     * @return
     * The year
     */
    public Integer getYear() {
        return year;
    }

    /**
     * @param expired
     * The expired
     */
    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    /**
     * @param month
     * The month
     */
    public void setMonth(Integer month) {
        this.month = month;
    }

    /**
     * @param year
     * The year
     */
    public void setYear(Integer year) {
        this.year = year;
    }

}
