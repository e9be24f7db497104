/*
 * Postal address that Gson fills from the keys address, city, state and country. Unlike most
 * response models it compares by value, so two instances with the same four fields, nulls
 * included, are equal and collapse to one entry in a HashSet or HashMap.
 */
package io.ralrinia.compasswidget.responses.dh2.GroupLocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * A location's postal address.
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
     * Leaves every field null until Gson or the four-argument constructor sets them.
     */
    public Address() {
    }

    public Address(String address, String city, String state, String country) {
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null and accepts subclasses.
        if (!(o instanceof Address)) return false;
        Address other = (Address) o;
        return Objects.equals(address, other.address) && Objects.equals(city, other.city)
                && Objects.equals(state, other.state) && Objects.equals(country, other.country);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal addresses always share a
        // hash code.
        return Objects.hash(address, city, state, country);
    }
}
