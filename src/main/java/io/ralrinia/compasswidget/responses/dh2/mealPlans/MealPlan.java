package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One meal plan provider of a location's public config: its id, display name and type (ITC*,
 * CBORD, CBORD DIRECT, BLACKBOARD, HEARTLAND, ATRIUM ...). The type picks the add flow.
 */
public class MealPlan implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
