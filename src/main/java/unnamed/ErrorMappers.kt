package unnamed

/** Turns a failed request into what a screen shows. */
object ErrorMappers {

    /** The backend's own code and message. */
    object Default {
        fun toMessage(error: ApiException): ErrorMetaData = ApiException.from(error)
    }
}
