/*
 * Body sent to check in: a brand, a coordinate pair and the NFC text read from the "nfc_uri" key.
 * Gson serializes it, and it is parcelable so it can be handed between Android components.
 */
package io.ralrinia.compasswidget.responses.dh2.frictionless;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckInRequestBody implements Parcelable {
    @SerializedName("brand")
    public String brand;

    /**
     * Boxed Double so that a missing coordinate stays null instead of 0.0, which would be a real
     * point on the map; writeValue and readValue carry that null through the Parcel.
     */
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("nfc_uri")
    public String anNFCPayloadString;

    /**
     * Field order here must match writeToParcel: brand, latitude, longitude, then the NFC string.
     */
    public CheckInRequestBody(Parcel in) {
        brand = (String) in.readValue(String.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        anNFCPayloadString = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(brand);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(anNFCPayloadString);
    }

    public CheckInRequestBody() {
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CheckInRequestBody> CREATOR = new Parcelable.Creator<CheckInRequestBody>() {
        @Override
        public CheckInRequestBody createFromParcel(Parcel in) {
            return new CheckInRequestBody(in);
        }

        @Override
        public CheckInRequestBody[] newArray(int size) {
            return new CheckInRequestBody[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
