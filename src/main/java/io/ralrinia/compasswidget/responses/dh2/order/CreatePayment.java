/*
 * Payment part of an order; Gson writes the card token string under the JSON key "token".
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePayment {

    @Expose
    @SerializedName("token")
    private String card;

    public void setCard(String card) {
        this.card = card;
    }
}
