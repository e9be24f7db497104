/*
 * Holds a location with its id, name, address, localized label and a list of per-location brand
 * info; each entry carries brands, marketplace data and MarketPlace objects. It can be read from
 * JSON by Gson, built from a GroupLocation Location by copying selected fields, or built from an
 * id alone. setBrandListToLocationBrandInfo then replaces the brand info with one entry built from
 * given brand and marketplace lists.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationBrands implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private Address address = new Address();

    @SerializedName("label")
    private Localized label;

    @SerializedName("locations")
    private List<LocationBrandInfo> locationBrandInfo = new ArrayList<>();

    public LocationBrands() {}

    /**
     * Copies id as is, but copies name, address and label only when the Location has them, so
     * those fields otherwise keep their defaults. The address becomes a fresh Address holding only
     * address, city and state, not the Location's own object.
     */
    public LocationBrands( Location location ) {
        id = location.getId();
        if (location.getName() != null) {
            name = location.getName();
        }
        if (location.getAddress() != null) {
            address = new Address();
            address.setAddress(location.getAddress().getAddress());
            address.setCity(location.getAddress().getCity());
            address.setState(location.getAddress().getState());
        }
        if (location.getLocalized() != null) {
            label = location.getLocalized();
        }
    }

    public LocationBrands( String id ) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress( Address address ) {
        this.address = address;
    }

    public List<LocationBrandInfo> getLocationBrandInfo() {
        return locationBrandInfo;
    }

    public void setLocationBrandInfo( List<LocationBrandInfo> locationBrandInfo ) {
        this.locationBrandInfo = locationBrandInfo;
    }

    /**
     * Prefers the label's toString() over the plain name whenever a label is set, so setName has
     * no visible effect while label is non-null.
     */
    public String getName() {
        return label != null ? label.toString() : this.name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public Localized getLabel() {
        return label;
    }

    public void setLabel( Localized label ) {
        this.label = label;
    }

    public static class MarketPlaceData implements Serializable {
        @SerializedName("label")
        private Localized name;

        private List<Hour> hours = new ArrayList<>();

        private List<Hour> deliveryHours = new ArrayList<>();

        private String logo;

        @SerializedName("pickup_instruction")
        private Localized pickupInstruction;

        @SerializedName("location_description")
        private Localized locationDescription;

        public Localized getName() {
            return name;
        }

        public void setName( Localized name ) {
            this.name = name;
        }

        public List<Hour> getHours() {
            return hours;
        }

        public List<Hour> getDeliveryHours() {
            return deliveryHours;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo( String logo ) {
            this.logo = logo;
        }

        public Localized getPickupInstruction() {
            return pickupInstruction;
        }

        public void setPickupInstruction( Localized pickupInstruction ) {
            this.pickupInstruction = pickupInstruction;
        }

        public Localized getLocationDescription() {
            return locationDescription;
        }

        public void setLocationDescription( Localized locationDescription ) {
            this.locationDescription = locationDescription;
        }
    }

    public static class LocationBrandInfo implements Serializable {
        @SerializedName("id")
        private String locationId;

        @SerializedName("market_place")
        private MarketPlaceData marketPlace;

        @SerializedName("brands")
        private List<Brand> brands = new ArrayList<>();

        private List<MarketPlace> marketPlaces = new ArrayList<>();

        public LocationBrandInfo(List<Brand> brands, List<MarketPlace> marketPlaces) {
            this.brands = brands;
            this.marketPlaces = marketPlaces;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId( String locationId ) {
            this.locationId = locationId;
        }

        public MarketPlaceData getMarketPlace() {
            return marketPlace;
        }

        public void setMarketPlace( MarketPlaceData marketPlace ) {
            this.marketPlace = marketPlace;
        }

        public List<Brand> getBrands() {
            return brands;
        }

        public void setBrands( List<Brand> brands ) {
            this.brands = brands;
        }

        public List<MarketPlace> getMarketPlaces() {
            // A null list is reported as Collections.emptyList(), which is immutable, so callers
            // must not add to the returned list in that case.
            return marketPlaces == null ? Collections.emptyList() : marketPlaces;
        }

        public void setMarketPlaces(List<MarketPlace> marketPlaces) {
            this.marketPlaces = marketPlaces;
        }
    }
    /**
     * Discards any existing entries, including those read from JSON, and wraps the two lists
     * without copying them, so later changes to those lists show through. The new entry has no
     * locationId or MarketPlaceData.
     */
    public void setBrandListToLocationBrandInfo(List<Brand> brandListToLocationBrandInfo, List<MarketPlace> marketPlaces) {
        LocationBrandInfo locationBrandInfo = new LocationBrandInfo(brandListToLocationBrandInfo, marketPlaces);
        List<LocationBrandInfo> list = new ArrayList<>();
        list.add(locationBrandInfo);
        this.locationBrandInfo = list;
    }
}
