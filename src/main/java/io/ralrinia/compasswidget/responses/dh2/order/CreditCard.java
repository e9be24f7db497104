package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The card an order was paid with: its type (visa, mastercard ...) and last four digits.
 */
public class CreditCard implements Serializable {

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("last4")
    private String last4;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }
}
