package unnamed

/** What an error dialog of the self checkout shows, as string resources. */
interface ErrorMessage {
    val errorTitleId: Int
    val errorMessageId: Int
    val errorCTAId: Int

    private class Message(
        override val errorTitleId: Int,
        override val errorMessageId: Int,
        override val errorCTAId: Int
    ) : ErrorMessage

    companion object {
        /** The dialog for an error the backend answered with (ErrorMapper's texts). */
        fun create(error: ApiException): ErrorMessage {
            val info = ErrorMapper.map(error)
            return Message(info.errorTitleId, info.errorMessageId, info.errorCTAId)
        }

        fun create(info: ErrorInfo): ErrorMessage =
            Message(info.errorTitleId, info.errorMessageId, info.errorCTAId)
    }
}
