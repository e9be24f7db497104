/*
 * Groups the two ways a meal plan login is described: a direct form in MealPlanDirect and a web
 * request in MealPlanWebView. Either one is null when its JSON key is absent.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MealPlanAuth implements Serializable {

    @SerializedName("direct")
    private MealPlanDirect direct;

    @SerializedName("webview")
    private MealPlanWebView webview;

    public MealPlanDirect getDirect() {
        return direct;
    }

    public MealPlanWebView getWebview() {
        return webview;
    }

    public void setDirect(MealPlanDirect direct) {
        this.direct = direct;
    }

    public void setWebview(MealPlanWebView webview) {
        this.webview = webview;
    }
}
