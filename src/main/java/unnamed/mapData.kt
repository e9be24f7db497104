package unnamed

/**
 * The same resource with its data transformed; a failure or loading stays as it is (with no
 * data), and Empty transforms null.
 */
fun <T, R> Resource<T>.mapData(transform: (T?) -> R): Resource<R> = when (this) {
    is Resource.Failure -> this
    is Resource.Loading -> this
    else -> Resource.Success(transform(data))
}
