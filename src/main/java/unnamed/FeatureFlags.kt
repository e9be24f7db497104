package unnamed

/** The partner check under the name some screens use (FeatureFlags.isEnabled): see BrandSetup. */
typealias FeatureFlags = BrandSetup
