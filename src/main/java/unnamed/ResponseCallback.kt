package unnamed

/** The request callback under the name some callers use: one class, see ApiCallback. */
typealias ResponseCallback<T> = ApiCallback<T>
