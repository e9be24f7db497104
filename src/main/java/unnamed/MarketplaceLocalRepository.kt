package unnamed

/** The saved marketplaces under the name order details uses: one class, see MarketplaceLocalRepoImpl. */
typealias MarketplaceLocalRepository = MarketplaceLocalRepoImpl
