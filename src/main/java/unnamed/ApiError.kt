package unnamed

/** An error the backend reported: the same class as ApiException (ApiError.from gives its ErrorMetaData). */
typealias ApiError = ApiException
