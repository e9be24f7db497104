package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's tenders of one meal plan, as returned after a tender is added.
 */
public class MealPlanTenders implements Serializable {

    @SerializedName("tenders")
    private List<Tender> tenders = null;

    public List<Tender> getTenders() {
        return tenders;
    }

    public void setTenders(List<Tender> tenders) {
        this.tenders = tenders;
    }
}
