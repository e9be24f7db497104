// Stand-in for Braintree v3's ErrorWithResponse: the card was refused (422), with the reason.
package com.braintreepayments.api.exceptions;

public class ErrorWithResponse extends Exception {

    private final int statusCode;

    public ErrorWithResponse(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
