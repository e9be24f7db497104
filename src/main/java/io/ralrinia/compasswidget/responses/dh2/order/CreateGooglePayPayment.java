/*
 * Payment part of a Google Pay order; Gson writes the Token object under the JSON key "token".
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateGooglePayPayment {

    @Expose
    @SerializedName("token")
    private Token card;

    public void setCard(Token card) {
        this.card = card;
    }
}
