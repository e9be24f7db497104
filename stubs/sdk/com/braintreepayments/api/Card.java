// Stand-in for Braintree v3's Card.tokenize: turns a card into a one-time nonce for the app's
// backend (saving a card, not paying). A valid card (see CardBuilder.problem) gets a nonce through
// the activity's PaymentMethodNonceCreatedListener; an invalid one an ErrorWithResponse through its
// BraintreeErrorListener. Results arrive on the main thread.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.Calendar;
import java.util.UUID;

public final class Card {

    private Card() {
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        Calendar now = Calendar.getInstance();
        String problem = cardBuilder.problem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        Handler main = new Handler(Looper.getMainLooper());
        if (problem != null) {
            if (fragment.activity instanceof BraintreeErrorListener) {
                BraintreeErrorListener listener = (BraintreeErrorListener) fragment.activity;
                main.post(() -> listener.onError(new ErrorWithResponse(422, problem)));
            }
            return;
        }
        if (fragment.activity instanceof PaymentMethodNonceCreatedListener) {
            PaymentMethodNonceCreatedListener listener = (PaymentMethodNonceCreatedListener) fragment.activity;
            // The nonce names the card's network and last four digits (what the gateway's vault would
            // tell the app's backend about it): "tokencc_<network>_<last4>_<id>".
            PaymentMethodNonce nonce = new PaymentMethodNonce("tokencc_" + cardBuilder.getNetwork() + "_"
                    + cardBuilder.getLastFour() + "_" + UUID.randomUUID().toString().replace("-", ""),
                    "ending in ••" + cardBuilder.getLastTwo());
            main.post(() -> listener.onPaymentMethodNonceCreated(nonce));
        }
    }
}
