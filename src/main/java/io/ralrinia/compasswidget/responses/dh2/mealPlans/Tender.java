/*
 * Holds one meal-plan tender (a meal-plan balance entry) that Gson fills from the JSON keys id,
 * name, balance, is and currency. It is exposed to payment code through PaymentItemModel, where it
 * always reports the payment type "mealplan". It is passed between Android components as a
 * Parcelable: writeToParcel and the Parcel constructor must handle the fields in the same order. A
 * nested comparator sorts tenders by display name without regard to case.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel;

import java.io.Serializable;
import java.util.Comparator;

public class Tender implements Serializable, Parcelable, PaymentItemModel {
    @SerializedName("id")
    private String           id;
    @SerializedName("name")
    private String           name;
    @SerializedName("balance")
    private String           balance;
    @SerializedName("is")
    private Is               is;
    @SerializedName("currency")
    private String           currencyType;
    /**
     * Boxed so that "never set" (null) can be told apart from an explicit false; getIsEnabled
     * reads null as enabled.
     */
    private Boolean          isEnabled;

    public String getBalance() {
        return balance;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean getIsEnabled() {

        // A tender whose flag was never set counts as enabled.
        return isEnabled == null ? true : isEnabled;
    }

    @Override
    public boolean getIsVerified() {
        // Requires the "is" object to be present; if the JSON had no "is" key and setIs was never
        // called, this throws NullPointerException.
        return is.getValidated();
    }

    public String getName() {
        return name;
    }

    public Is is() {
        return is;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs(Is is) {
        this.is = is;
    }

    @Override
    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    /***
     * parcelable
     */

    public static final Parcelable.Creator<Tender> CREATOR =
            new Parcelable.Creator<Tender>() {
                @Override
                public Tender createFromParcel(Parcel in) {
                    return new Tender(in);
                }

                @Override
                public Tender[] newArray(int size) {
                    return new Tender[size];
                }
            };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other would put values into the wrong fields. readValue gives back null for a null
     * written by writeValue, so unset fields stay unset after the round trip.
     */
    public Tender(Parcel in) {
        this.id = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.balance = (String) in.readValue(String.class.getClassLoader());
        this.is = (Is) in.readValue(Is.class.getClassLoader());
        this.currencyType = (String) in.readValue(String.class.getClassLoader());
        this.isEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(balance);
        dest.writeValue(is);
        dest.writeValue(currencyType);
        // Written as a boxed Boolean, so a null flag still means "default enabled" after
        // unparcelling.
        dest.writeValue(isEnabled);
    }

    public static class ComparatorTenderName implements Comparator<Tender> {
        @Override
        public int compare(Tender o1, Tender o2) {

            // Both names must be non-null. Case is ignored, so "apple" sorts before "Banana".
            return ( o1.getName().compareToIgnoreCase(o2.getName()));
        }
    }

    @Override
    public String getPaymentType() {
        return "mealplan";
    }
}
