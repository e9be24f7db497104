/*
 * Callback with three outcomes: a result of type T, an error, or no connection.
 */
package io.ralrinia.compasswidget.networks;

public interface ResponseListener<T> {

    void onSuccess(T response);

    void onResponseError(Throwable error);

    void onNoConnection(Throwable error);
}
