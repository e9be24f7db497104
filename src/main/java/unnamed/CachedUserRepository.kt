package unnamed

/** The signed-in user as the session (CacheManager) keeps them. */
class CachedUserRepository(private val cacheManager: CacheManager) : UserRepository {
    override val userName: String?
        get() = cacheManager.user?.name?.first
}
