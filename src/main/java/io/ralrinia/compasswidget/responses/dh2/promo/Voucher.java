/*
 * Gson-mapped pair of a voucher code and an email, read and written through plain accessors;
 * getType and setType work on the code field, which Gson maps to the JSON key code.
 */
package io.ralrinia.compasswidget.responses.dh2.promo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Voucher implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("email")
    private String email;

    public Voucher(String code, String email) {
        this.code = code;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getType() {
        return code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String code) {
        this.code = code;
    }
}
