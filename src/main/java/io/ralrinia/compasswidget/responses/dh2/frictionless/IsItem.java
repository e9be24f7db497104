/*
 * Two status flags of a check-in, "near_store" and "complete", read by Gson and parcelled in that
 * order.
 */
package io.ralrinia.compasswidget.responses.dh2.frictionless;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IsItem implements Parcelable {
    /**
     * Boolean rather than boolean gives three states: true, false, or null when the key is
     * missing. A caller that unboxes it, as in if (nearStore), gets a NullPointerException on
     * null.
     */
    @SerializedName("near_store")
    public Boolean nearStore;

    @SerializedName("complete")
    public Boolean complete;

    /**
     * Reads nearStore before complete, the order in which writeToParcel writes them.
     */
    public IsItem(Parcel in) {
        nearStore = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
        complete = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(nearStore);
        dest.writeValue(complete);
    }

    public IsItem() {
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<IsItem> CREATOR = new Parcelable.Creator<IsItem>() {
        @Override
        public IsItem createFromParcel(Parcel in) {
            return new IsItem(in);
        }

        @Override
        public IsItem[] newArray(int size) {
            return new IsItem[size];
        }
    };
    
    public int describeContents() {
        return 0;
    }
}
