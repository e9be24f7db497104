package io.ralrinia.compasswidget.responses.dh2.loyalty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One user (by email) that a location's loyalty programme is limited to. */
public class SelectLoyaltyUser implements Serializable {

    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
