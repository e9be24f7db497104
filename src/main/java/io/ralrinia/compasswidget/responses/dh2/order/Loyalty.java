/*
 * Loyalty result read from JSON: a coupon, an event id and the points earned. All three stay null
 * when their keys are missing, since no defaults are applied.
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.Coupon;

import java.io.Serializable;

public class Loyalty implements Serializable {

    @SerializedName("coupon")
    private Coupon coupon;

    @SerializedName("event_id")
    private String eventId;

    /**
     * Boxed Integer, so callers must check for null before unboxing.
     */
    @SerializedName("points_earned")
    private Integer pointsEarned;

    public Coupon getCoupon() {
        return coupon;
    }

    public String getEventId() {
        return eventId;
    }

    public Integer getPointsEarned() {
        return pointsEarned;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPointsEarned(Integer pointsEarned) {
        this.pointsEarned = pointsEarned;
    }
}
