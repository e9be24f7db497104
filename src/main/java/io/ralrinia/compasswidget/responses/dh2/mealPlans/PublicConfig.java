/*
 * Public settings read by Gson: a meal plan list, promotions, and three feature flags that default
 * to false when their keys are missing. getMealPlanType reads only the first meal plan.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PublicConfig implements Serializable {

    @SerializedName("mealplan")
    private List<MealPlan> mealplan = null;

    @SerializedName("has_kds")
    private boolean isKdsEnabled;

    @SerializedName("show_single_timeslot")
    private boolean showSingleTimeSlot;

    @SerializedName("runner_app_enabled")
    private boolean isRunnerAppEnabled;

    private List<Promotion> promotions;

    /**
     * Returns the type of mealplan.get(0) only. A null list, which is the default when "mealplan"
     * is absent, throws NullPointerException, and an empty list throws IndexOutOfBoundsException,
     * so check getMealplan first.
     */
    public String getMealPlanType() {
        return mealplan.get(0).getType();
    }

    public List<MealPlan> getMealplan() {
        return mealplan;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public boolean isKdsEnabled() {
        return isKdsEnabled;
    }

    public boolean isRunnerAppEnabled() {
        return isRunnerAppEnabled;
    }

    public boolean isShowSingleTimeSlot() {
        return showSingleTimeSlot;
    }

    public void setKdsEnabled(boolean kdsEnabled) {
        isKdsEnabled = kdsEnabled;
    }

    public void setMealplan(List<MealPlan> mealplan) {
        this.mealplan = mealplan;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public void setRunnerAppEnabled(boolean runnerAppEnabled) {
        isRunnerAppEnabled = runnerAppEnabled;
    }

    public void setShowSingleTimeSlot(boolean showSingleTimeSlot) {
        this.showSingleTimeSlot = showSingleTimeSlot;
    }
}
