/*
 * Carries the meal plan attached to an order, with id, name and tender kept as strings straight
 * from the JSON keys of the same names; Order holds one in its mealPlan field, which is null when
 * the key is absent.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MealPlan implements Serializable  {

    @SuppressWarnings("WeakerAccess")
    @SerializedName("id")
    private String id;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @SerializedName("name")
    private String name;

    @SerializedName("tender")
    private String tender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTender() {
        return tender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTender(String tender) {
        this.tender = tender;
    }
}
