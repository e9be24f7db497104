package unnamed

/** The device storage under the name checkout builds it with (one class, see LocalStorage). */
typealias ConfigRepoImpl = LocalStorage
