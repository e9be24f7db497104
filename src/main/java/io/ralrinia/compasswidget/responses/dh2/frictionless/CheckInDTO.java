/*
 * Check-in record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the six fields in one fixed order. The
 * nested CheckInImageDTO and IsItem go through writeValue as Parcelables of their own, so they
 * need their CREATOR fields to be read back.
 */
package io.ralrinia.compasswidget.responses.dh2.frictionless;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckInDTO implements Parcelable {
    @SerializedName("checkin_id")
    public String checkinId;

    @SerializedName("colour")
    public String colour;

    @SerializedName("image")
    public CheckInImageDTO checkInImageDTO;

    @SerializedName("shoppingcart")
    public String shoppingcart;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("is")
    public IsItem isItem;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; swapping two lines
     * would, for example, put the colour string into checkinId. Each readValue returns null
     * wherever a null was written.
     */
    public CheckInDTO(Parcel in) {
        checkinId = (String) in.readValue(String.class.getClassLoader());
        colour = (String) in.readValue(String.class.getClassLoader());
        checkInImageDTO = (CheckInImageDTO) in.readValue(CheckInImageDTO.class.getClassLoader());
        shoppingcart = (String) in.readValue(String.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        isItem = (IsItem) in.readValue(IsItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(checkinId);
        dest.writeValue(colour);
        dest.writeValue(checkInImageDTO);
        dest.writeValue(shoppingcart);
        dest.writeValue(userId);
        dest.writeValue(isItem);
    }

    public CheckInDTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks this field up by name when unparceling, so it must stay public,
     * static and named CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CheckInDTO> CREATOR = new Parcelable.Creator<CheckInDTO>() {
        @Override
        public CheckInDTO createFromParcel(Parcel in) {
            return new CheckInDTO(in);
        }

        @Override
        public CheckInDTO[] newArray(int size) {
            return new CheckInDTO[size];
        }
    };
}
