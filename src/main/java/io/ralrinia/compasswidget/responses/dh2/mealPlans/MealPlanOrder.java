/*
 * Meal plan reference for an order: an id, a name and a tender value. All three are strings that
 * Gson reads from the keys of the same names, and any key that is absent leaves its field null.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MealPlanOrder implements Serializable {

    @SerializedName("id")
    private String id;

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
