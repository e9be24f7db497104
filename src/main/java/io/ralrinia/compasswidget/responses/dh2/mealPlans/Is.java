package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Flags of a tender; validated is false until the student confirms the tender by email.
 */
public class Is implements Serializable {

    @SerializedName("validated")
    private boolean validated;

    public boolean getValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }
}
