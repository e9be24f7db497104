/*
 * Wraps a list of delivery destination strings that Gson reads under delivery_destinations, and
 * lets the list move between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay matched: the list is written with writeList and read back with
 * readArrayList.
 */
package io.ralrinia.compasswidget.responses.dh2.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryDestinations implements Parcelable {

    @SerializedName("delivery_destinations")
    private List<String> deliveryDestinations = null;

    public DeliveryDestinations(Parcel in) {
        // A null class loader means the system loader, which is enough for String elements; a list
        // written as null reads back as null.
        deliveryDestinations = in.readArrayList(null);
    }

    public List<String> getDeliveryDestinations() {
        return this.deliveryDestinations;
    }

    public void setDeliveryDestinations(List<String> deliveryDestinations) {
        this.deliveryDestinations = deliveryDestinations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(deliveryDestinations);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DeliveryDestinations> CREATOR
            = new Parcelable.Creator<DeliveryDestinations>() {

        @Override
        public DeliveryDestinations createFromParcel(Parcel in) {
            return new DeliveryDestinations(in);
        }

        @Override
        public DeliveryDestinations[] newArray(int size) {
            return new DeliveryDestinations[size];
        }
    };
}
