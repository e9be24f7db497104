/*
 * Wraps a single ingredient's localized label; getText gives its text for the current locale, or
 * "" when there is no label.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ingredient implements Serializable {
    public Ingredient() {}

    @SerializedName("label")
    private Localized label;

    public Localized getLabel() {
        return label;
    }

    public String getText() {
        if (label != null && label.toString() != null) {
            return label.toString();
        }
        // A missing label gives an empty string rather than null.
        return "";
    }
}
