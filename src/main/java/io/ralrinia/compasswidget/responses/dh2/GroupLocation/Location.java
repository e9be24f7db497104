/*
 * Models a location with an id, a name, an address and an optional localized label, filled by Gson
 * or by the constructors. Equality and hashing use only id and name, so two locations with the
 * same id and name but different addresses or labels count as one, for instance in a set.
 */
package io.ralrinia.compasswidget.responses.dh2.GroupLocation;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

import java.io.Serializable;
import java.util.Objects;

public class Location implements Serializable {
    /**
     * Three placeholders joined by comma and space; for example "1 Main St", "Springfield" and
     * "IL" yield "1 Main St, Springfield, IL".
     */
    public static final String LOCATION_BRAND_ADDRESS_FORMAT = "%s, %s, %s";
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private Address address;
    @SerializedName("label")
    private Localized localized;
    private String addressNew;

    public Location() { }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Location location = (Location) o;
        // Calls equals on this object's id and name, so both must be non-null here.
        return id.equals(location.id) && name.equals(location.name);
    }

    //region Getters
    public Address getAddress() {
        return address;
    }

    public String getAddressNew() {
        return addressNew;
    }

    public String getId() {
        return id;
    }

    public Localized getLocalized() {
        return localized;
    }

    public String getName() {
        // Prefers the localized label's text over the plain name whenever a label is set, so
        // setName does not change what this returns while a label exists.
        return localized != null ? localized.toString() : name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
    //endregion

    //region Setters
    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAddressNew(String addressNew) {
        this.addressNew = addressNew;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalized(Localized localized) {
        this.localized = localized;
    }

    public void setName(String name) {
        this.name = name;
    }
    //endregion

    public Location(String id, String name, io.ralrinia.compasswidget.responses.dh2.MainBrand.Address address) {
        this.id = id;
        this.name = name;
        // Copies the four address fields into this package's Address type; the passed address must
        // be non-null.
        this.address = new Address(address.getAddress(), address.getCity(), address.getState(), address.getCountry());
    }
    public Location(String id, String name, Address address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public Location(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
