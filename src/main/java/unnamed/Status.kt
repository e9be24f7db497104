package unnamed

/** Where a loaded value stands (Resource.status); also reached as ResourceStatus. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
