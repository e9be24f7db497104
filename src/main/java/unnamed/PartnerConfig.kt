package unnamed

/** The partner check under the name sign-up uses (PartnerConfig.isPartner): see BrandSetup. */
typealias PartnerConfig = BrandSetup
