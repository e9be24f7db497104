/*
 * Holds a school's account and group identifiers and names plus its meal plan detail, filled from
 * JSON by Gson through the SerializedName keys. The static getInstance creates one shared School
 * on its first call and returns that same object afterwards. Values set on it through the setters
 * are therefore seen by every later caller of getInstance.
 */
package io.ralrinia.compasswidget.responses.school;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.mealPlan.MealPlanDetail;

import java.io.Serializable;

public class School implements Serializable {

    /**
     * Static, so Gson leaves it out of JSON by default, and School objects Gson creates while
     * parsing are separate from it.
     */
    private static School instance;

    @Expose
    @SerializedName("AccountId")
    private Integer accountId;

    @Expose
    @SerializedName("AccountName")
    private String accountName;

    @Expose
    @SerializedName("GroupId")
    private Integer groupId;

    @Expose
    @SerializedName("GroupName")
    private String groupName;

    @Expose
    @SerializedName("MealPlanDetail")
    private MealPlanDetail mealPlanDetail;

    public static School getInstance() {
        if (instance == null) {
            instance = new School();
        }
        return instance;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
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

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMealPlanDetail(MealPlanDetail mealPlanDetail) {
        this.mealPlanDetail = mealPlanDetail;
    }

}
