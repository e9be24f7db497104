package unnamed

/** The session store under the name most screens use: one class, see CartSession. */
typealias CacheManager = CartSession
