package unnamed

/**
 * The signed-in user as the order screens greet them, read from the app's session storage.
 */
class CartStorage(private val storage: LocalStorage) : UserRepository {

    override val userName: String?
        get() = storage.user?.name?.first
}
