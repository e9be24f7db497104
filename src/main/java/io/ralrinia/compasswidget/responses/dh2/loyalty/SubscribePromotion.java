/*
 * Gson model pairing an event id with a points value typed as Number. Points can then arrive as a
 * whole or a fractional figure, and the caller converts them as needed.
 */
package io.ralrinia.compasswidget.responses.dh2.loyalty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribePromotion implements Serializable {

    @SerializedName("event_id")
    private String eventId;

    @SerializedName("points")
    private Number points;

    public String getEventId() {
        return eventId;
    }

    public Number getPoints() {
        return points;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPoints(Number points) {
        this.points = points;
    }
}
