package unnamed

/** How brand screens open (from the remote config): the newer menu screen or the older one. */
data class BrandConfig(val useMenuV2: Boolean)
