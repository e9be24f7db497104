// Stand-in for Braintree v3's error listener (implemented by the activity that tokenizes).
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}
