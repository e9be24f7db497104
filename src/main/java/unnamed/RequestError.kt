package unnamed

/** A request the backend answered with an error status: one class, see ApiException. */
typealias RequestError = ApiException
