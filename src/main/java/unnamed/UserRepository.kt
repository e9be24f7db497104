package unnamed

/** The signed-in user as screens greet them. */
interface UserRepository {
    /** The user's first name, or null when not known. */
    val userName: String?
}
