/*
 * Holds a brand's style from JSON, a colour string and a logo; getLogo turns a missing logo into
 * an empty string so callers need no null check.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Style implements Serializable {
    @SerializedName("colour")
    private String colour;

    @SerializedName("logo")
    private String logo;

    public String getColour() {
        return colour;
    }

    public void setColour( String colour ) {
        this.colour = colour;
    }

    public String getLogo() {
        return logo != null ? logo : "";
    }

    public void setLogo( String logo ) {
        this.logo = logo;
    }
}
