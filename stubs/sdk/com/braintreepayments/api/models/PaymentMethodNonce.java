// Stand-in for Braintree v3's PaymentMethodNonce: a one-time token standing for a card. It is not a
// payment: the app's backend uses it to save the card.
package com.braintreepayments.api.models;

public class PaymentMethodNonce {

    private final String nonce;
    private final String description;

    public PaymentMethodNonce(String nonce, String description) {
        this.nonce = nonce;
        this.description = description;
    }

    public String getNonce() {
        return nonce;
    }

    public String getDescription() {
        return description;
    }
}
