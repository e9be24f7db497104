/*
 * Adds an "active" flag, false by default, to a Price; the amount is stored and read through the
 * parent class.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalePrice extends Price implements Serializable {

    public SalePrice(Double amount) {
        super(amount);
    }


    @SerializedName("active")
    public Boolean active = false;

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

}
