/*
 * Describes an HTTP request for a meal plan web login: the method and the url as strings, plus a
 * body of MealPlanAuthDetails.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MealPlanWebView implements Serializable {

    /**
     * The JSON key "body" maps to this field, which getBody and setBody read and write despite the
     * different field name.
     */
    @SerializedName("body")
    private MealPlanAuthDetails mealPlanAuthDetails;

    @SerializedName("method")
    private String method;

    @SerializedName("url")
    private String url;

    public MealPlanAuthDetails getBody() {
        return mealPlanAuthDetails;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(MealPlanAuthDetails mealPlanAuthDetails) {
        this.mealPlanAuthDetails = mealPlanAuthDetails;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
