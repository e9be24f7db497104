/*
 * Callback for a result of type T, splitting failures into errors, connectivity loss and server
 * messages.
 */
package io.ralrinia.compasswidget.listeners;

public interface ResponseListener<T> {

    void onSuccess(T t);

    void onError(Throwable throwable);

    void onNoConnection(Throwable throwable);

    void onResponseError(String message);
}
