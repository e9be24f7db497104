package unnamed

/** The saved marketplaces under a second name: one class, see MarketplaceLocalRepoImpl. */
typealias MarketplaceLocalRepository = MarketplaceLocalRepoImpl
