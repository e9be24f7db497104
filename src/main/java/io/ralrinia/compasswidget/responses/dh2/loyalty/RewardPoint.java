/*
 * Gson model holding one points value. The field is typed Number, so callers choose the
 * conversion, such as intValue() or doubleValue(), when they read it.
 */
package io.ralrinia.compasswidget.responses.dh2.loyalty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardPoint implements Serializable {

    @SerializedName("points")
    private Number points;

    public Number getPoints() {
        return points;
    }

    public void setPoints(Number points) {
        this.points = points;
    }
}
