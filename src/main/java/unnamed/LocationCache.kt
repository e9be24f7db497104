package unnamed

/** The saved-location storage under the name the splash uses: one class, see LocalStorage. */
typealias LocationCache = LocalStorage
