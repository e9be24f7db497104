package unnamed

/**
 * The request callback (ApiCallback) as a class to extend: only onSuccess is required.
 */
abstract class OrderResponseListener<T> : ApiCallback<T>
