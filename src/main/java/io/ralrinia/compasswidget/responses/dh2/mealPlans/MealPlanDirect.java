/*
 * Texts for a direct meal plan login form: a localized name, description, note and field labels,
 * plus the prefilled user value. The alternate key names let one class read payloads that label
 * the login either by username or by email.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

import java.io.Serializable;

public class MealPlanDirect implements Serializable {

    @SerializedName("description")
    private Localized description;

    @SerializedName("name")
    private Localized name;

    @SerializedName("note")
    private Localized note;

    /**
     * Filled from "password_field" or, when the payload uses email naming, from "email_field";
     * Gson always writes it back under "password_field".
     */
    @SerializedName(value = "password_field", alternate = {"email_field"})
    private Localized passwordField;

    /**
     * Holds the text from "username_value" or "email_value", so its content may be a username as
     * well as an email address.
     */
    @SerializedName(value = "username_value", alternate = {"email_value"})
    private String userEmail;

    @SerializedName("username_field")
    private Localized usernameField;

    public Localized getDescription() {
        return description;
    }

    public Localized getName() {
        return name;
    }

    public Localized getNote() {
        return note;
    }

    public Localized getPasswordField() {
        return passwordField;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public Localized getUsernameField() {
        return usernameField;
    }

    public void setDescription(Localized description) {
        this.description = description;
    }

    public void setName(Localized name) {
        this.name = name;
    }

    public void setNote(Localized note) {
        this.note = note;
    }

    public void setPasswordField(Localized passwordField) {
        this.passwordField = passwordField;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUsernameField(Localized usernameField) {
        this.usernameField = usernameField;
    }
}
