/*
 * Holds the payment part of an order: an optional credit card object, a digital wallet value and a
 * token, each read by Gson from the JSON key named in its annotation and left null when that key
 * is absent. Order reaches it through getPayment.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.order.CreditCard;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Payment implements Serializable {
    @SerializedName("credit_card")
    private CreditCard creditCard;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @SerializedName("digital_wallet_pay")
    private String digitalWallet;

    @SerializedName("token")
    private String token;

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public String getDigitalWallet() {
        return digitalWallet;
    }

    public String getToken() {
        return token;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public void setDigitalWallet(String digitalWallet) {
        this.digitalWallet = digitalWallet;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
