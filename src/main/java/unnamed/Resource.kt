package unnamed

/**
 * A value being loaded: Success with its data, Failure with its error, Loading, or Empty (loaded,
 * nothing there). [status], [data] and [error] read the same for every kind.
 */
abstract class Resource<out T>(
    val status: ResourceStatus,
    open val data: T?,
    val error: Throwable?
) {

    class Success<out T>(override val data: T) : Resource<T>(ResourceStatus.SUCCESS, data, null)

    class Failure(error: Throwable?) : Resource<Nothing>(ResourceStatus.ERROR, null, error)

    object Empty : Resource<Nothing>(ResourceStatus.SUCCESS, null, null)

    object Loading : Resource<Nothing>(ResourceStatus.LOADING, null, null)

    companion object {
        @JvmStatic
        fun <T> success(data: T): Resource<T> = Success(data)

        @JvmStatic
        fun error(error: Throwable?): Resource<Nothing> = Failure(error)

        @JvmStatic
        fun loading(): Resource<Nothing> = Loading
    }
}
