/*
 * Holds one decoded account-and-group record read by Gson, whose @SerializedName keys map the
 * JSON's capitalised names onto these fields. Besides the address, coordinates and time zone, it
 * carries a nested meal-plan object and the list of Brands entries, which is where the open/closed
 * logic lives. Apart from toString, every method is a plain getter or setter with no checks. Any
 * boxed or object field is therefore null when its key is absent from the payload, while the one
 * primitive boolean stays false.
 */
package io.ralrinia.compasswidget.responses.brands;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.mealPlan.MealPlanDetail;

import java.io.Serializable;
import java.util.List;

public class BrandModel implements Serializable {

    /**
     * Group and account ids are boxed Integers, so a missing id reads as null rather than 0.
     */
    @SerializedName("GroupId")
    private Integer groupId;
    @SerializedName("AccountId")
    private Integer accountId;
    @SerializedName("AccountName")
    private String accountName;
    @SerializedName("GroupName")
    private String groupName;
    /**
     * Latitude and Longitude are boxed Doubles, so a record without coordinates gives null here
     * rather than 0.0; unbox only after a null check.
     */
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;
    @SerializedName("Street1")
    private String street1;
    @SerializedName("Street2")
    private String street2;
    @SerializedName("City")
    private String city;
    @SerializedName("Region")
    private String region;
    @SerializedName("Country")
    private String country;
    @SerializedName("PostalCode")
    private String postalCode;
    @SerializedName("TimeZone")
    private String timeZone;
    @SerializedName("MealPlanDetail")
    private MealPlanDetail mealPlanDetail;
    /**
     * Primitive boolean: a missing IsLoyaltyEnabled key leaves it false. Its getter is
     * isLoyaltyEnabled() and its setter is setLoyaltyEnabled, following bean naming for booleans
     * rather than the field name.
     */
    @SerializedName("IsLoyaltyEnabled")
    private boolean isLoyaltyEnabled;

    /**
     * Each element is decoded with the Brands field mapping. The list stays null, not empty, when
     * the payload carries no Brands key, so callers should check before iterating.
     */
    @SerializedName("Brands")
    private List<Brands> brands = null;

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public List<Brands> getBrands() {
        return brands;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public MealPlanDetail getMealPlanDetail() {
        return mealPlanDetail;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegion() {
        return region;
    }

    public String getStreet1() {
        return street1;
    }

    public String getStreet2() {
        return street2;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isLoyaltyEnabled() {
        return isLoyaltyEnabled;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getBrands.
     */
    public void setBrands(List<Brands> brands) {
        this.brands = brands;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLoyaltyEnabled(boolean loyaltyEnabled) {
        isLoyaltyEnabled = loyaltyEnabled;
    }

    public void setMealPlanDetail(MealPlanDetail mealPlanDetail) {
        this.mealPlanDetail = mealPlanDetail;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Lists every field except mealPlanDetail; brands is printed through each element's own
     * toString.
     */
    @Override
    public String toString() {
        return "BrandModel{" +
                "groupId=" + groupId +
                ", accountId=" + accountId +
                ", accountName='" + accountName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", street1='" + street1 + '\'' +
                ", street2='" + street2 + '\'' +
                ", city='" + city + '\'' +
                ", region='" + region + '\'' +
                ", country='" + country + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", brands=" + brands +
                ", isLoyaltyEnabled=" + isLoyaltyEnabled +
                '\'' + '}';
    }
}
