/*
 * Holds an item's calorie data; getCaloriesAmount turns it into whole-number text.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Nutrition implements Serializable {
    @SerializedName("calories")
    private Unit calories;

    public Nutrition() {
    }

    public Unit getCalories() {
        return calories;
    }

    public String getCaloriesAmount(){
        if(calories == null)
            return null;

        // A negative amount gives null, the same as missing calories. Otherwise the value is cut
        // to an integer without rounding: 249.9 becomes "249".
        if(calories.getAmount() < 0)
            return null;

        return calories.getAmount().intValue()+"";
    }

    public void setCalories(Unit calories) {
        this.calories = calories;
    }
}
