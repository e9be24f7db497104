/*
 * Image attached to a check-in. Gson reads its kind from "type" and its content, as one string,
 * from "data" into the field bytes, and the Parcel round-trip carries both strings in that order.
 */
package io.ralrinia.compasswidget.responses.dh2.frictionless;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckInImageDTO implements Parcelable {
    @SerializedName("type")
    public String type;

    @SerializedName("data")
    public String bytes;

    /**
     * Must read type and then bytes, mirroring writeToParcel; a null written for either one comes
     * back as null.
     */
    public CheckInImageDTO(Parcel in) {
        type = (String) in.readValue(String.class.getClassLoader());
        bytes = (String) in.readValue(String.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(bytes);
    }

    public CheckInImageDTO() {
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CheckInImageDTO> CREATOR = new Parcelable.Creator<CheckInImageDTO>() {
        @Override
        public CheckInImageDTO createFromParcel(Parcel in) {
            return new CheckInImageDTO(in);
        }

        @Override
        public CheckInImageDTO[] newArray(int size) {
            return new CheckInImageDTO[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
