// Stand-in for Google Pay's payment data (com.google.android.gms.wallet.PaymentData). Google Pay is
// never ready here (PaymentsClient.isReadyToPay answers false), so no payment data is ever made:
// getFromIntent finds some only in an intent that carries it.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        if (intent == null) return null;
        String json = intent.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
