// Stand-in for Braintree v3's InvalidArgumentException (bad authorization given to BraintreeFragment).
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
