package unnamed

/** Runs [block] with the data of a successful resource; other kinds are ignored. */
inline fun <T> Resource<T>.onSuccess(block: (T?) -> Unit) {
    if (this is Resource.Success) block(data)
}
