package unnamed

/** A request's answer as a value: its body (null when the answer had none). */
class ApiResult<out T>(val body: T?)
