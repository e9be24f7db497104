/*
 * Mutable street address that Gson fills from the keys address, city, state, country and zip, with
 * a plain getter and setter for each. It does not override equals or hashCode, so two instances
 * compare by identity even when every field matches.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Street address of a brand or location.
 */
public class Address implements Serializable {
    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    private String country;

    /**
     * The postal code is kept as a string, so leading zeros and letters survive unchanged.
     */
    @SerializedName("zip")
    private String zip;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
