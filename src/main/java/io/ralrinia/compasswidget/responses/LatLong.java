/*
 * Immutable position that Gson maps to and from the JSON keys "lat" and "lng", and that Java
 * serialization can carry whole.
 */
package io.ralrinia.compasswidget.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A device position: latitude and longitude in degrees. */
public class LatLong implements Serializable {

    @SerializedName("lat")
    private final double lat;

    @SerializedName("lng")
    private final double lng;

    /**
     * Takes both values as given, with no range check on the degrees.
     */
    public LatLong(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
