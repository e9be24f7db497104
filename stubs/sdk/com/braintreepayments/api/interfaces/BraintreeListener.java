// Stand-in for Braintree v3's listener marker interface.
package com.braintreepayments.api.interfaces;

public interface BraintreeListener {
}
