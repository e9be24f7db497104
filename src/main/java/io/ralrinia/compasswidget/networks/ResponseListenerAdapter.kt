/*
 * Implements ResponseListener with empty bodies, so each overridden callback does nothing.
 */
package io.ralrinia.compasswidget.networks

class ResponseListenerAdapter<T> : ResponseListener<T> {
    override fun onResponseError(e: Throwable?) { }
    override fun onNoConnection(e: Throwable?) { }
    override fun onSuccess(response: T) { }
}
