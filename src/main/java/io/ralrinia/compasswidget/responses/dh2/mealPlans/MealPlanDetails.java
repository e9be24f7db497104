/*
 * Meal plan setup returned by the server: the login description in MealPlanAuth plus a list of
 * Tender entries.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MealPlanDetails implements Serializable {

    @SerializedName("auth")
    private MealPlanAuth auth;

    /**
     * Stays null, not empty, when "tenders" is missing, so callers must check for null before
     * iterating.
     */
    @SerializedName("tenders")
    private List<Tender> tenders = null;

    public MealPlanAuth getAuth() {
        return auth;
    }

    public List<Tender> getTenders() {
        return tenders;
    }

    public void setAuth(MealPlanAuth auth) {
        this.auth = auth;
    }

    public void setTenders(List<Tender> tenders) {
        this.tenders = tenders;
    }
}
