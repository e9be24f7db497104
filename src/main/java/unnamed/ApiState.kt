package unnamed

/**
 * The state of a request-backed value (the basket's cart): Success with its data, loading, Error
 * with its failure, or Idle before anything was asked. Every ApiState is also a [CartState], the
 * name the basket's station cards observe it under; CartState's kinds are ApiStates too.
 */
abstract class ApiState<out T> : CartState<T> {

    open class Success<out T>(val data: T) : ApiState<T>()

    open class loading : ApiState<Nothing>()

    open class Error(val error: Throwable) : ApiState<Nothing>()

    open class Idle : ApiState<Nothing>()
}
