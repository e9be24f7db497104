/*
 * Holds one group location read from JSON by Gson: its identity, postal address, distance,
 * account, loyalty flag and a nested meal plan detail. Each field's @SerializedName gives the JSON
 * key it is filled from. Plain getters and setters read and replace the values with no checks. It
 * implements Serializable, so Java serialization can write it whole.
 */
package io.ralrinia.compasswidget.responses.GroupLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.mealPlan.MealPlanDetail;

import java.io.Serializable;

public class GroupLocation implements Serializable {

    /**
     * Boxed Integer, so a missing or null GroupId stays null rather than becoming 0.
     */
    @SerializedName("GroupId")
    @Expose
    private Integer groupId;

    @SerializedName("GroupName")
    @Expose
    private String groupName;

    @SerializedName("AddressStreet1")
    @Expose
    private String addressStreet1;

    @SerializedName("AddressStreet2")
    @Expose
    private String addressStreet2;

    @SerializedName("AddressCity")
    @Expose
    private String addressCity;

    @SerializedName("AddressRegion")
    @Expose
    private String addressRegion;

    /**
     * Also boxed; a caller that unboxes getDistance gets a NullPointerException when the key was
     * absent.
     */
    @SerializedName("Distance")
    @Expose
    private Double distance;

    @SerializedName("AccountName")
    @Expose
    private String accountName;

    @SerializedName("IsLoyaltyEnabled")
    private boolean isLoyaltyEnabled;

    @SerializedName("MealPlanDetail")
    @Expose
    private MealPlanDetail mealPlanDetail;

    /**
     * Sets only the id, name and first street line; every other field starts null, or false for
     * the loyalty flag, until a setter fills it.
     */
    public GroupLocation(Integer groupId, String groupName, String addressStreet1) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.addressStreet1 = addressStreet1;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public String getAddressStreet1() {
        return addressStreet1;
    }

    public String getAddressStreet2() {
        return addressStreet2;
    }

    public Double getDistance() {
        return distance;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public MealPlanDetail getMealPlanDetail() {
        return mealPlanDetail;
    }

    /**
     * Reads the primitive flag, so an absent value reports false, never null.
     */
    public boolean isLoyaltyEnabled() {
        return isLoyaltyEnabled;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressRegion(String addressRegion) {
        this.addressRegion = addressRegion;
    }

    public void setAddressStreet1(String addressStreet1) {
        this.addressStreet1 = addressStreet1;
    }

    public void setAddressStreet2(String addressStreet2) {
        this.addressStreet2 = addressStreet2;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLoyaltyEnabled(boolean loyaltyEnabled) {
        isLoyaltyEnabled = loyaltyEnabled;
    }

    public void setMealPlanDetail(MealPlanDetail mealPlanDetail) {
        this.mealPlanDetail = mealPlanDetail;
    }
}
