/*
 * Callback for a request yielding T, with separate paths for success, a thrown failure, a loyalty
 * error body and lost connectivity.
 */
package io.ralrinia.compasswidget.listeners;

import io.ralrinia.compasswidget.responses.dh2.loyalty.LoyaltyResponseError;

public interface LoyaltyListener<T> {

    void onSuccess(T response);

    void onResponseError(Throwable error);

    void onLoyaltyResponseError(LoyaltyResponseError error);

    void onNoConnection(Throwable error);
}
