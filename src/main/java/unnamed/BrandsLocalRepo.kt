package unnamed

/** The local brands repository under the name checkout declares it with (one interface). */
typealias BrandsLocalRepo = LocalBrandRepository
