package unnamed

/** The answer of a support-desk request: the result, or an error. */
interface Callback<T> {
    fun onSuccess(result: T)

    fun onError(error: Throwable)
}
