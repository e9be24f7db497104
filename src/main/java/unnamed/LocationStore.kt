package unnamed

/** The saved-location storage under the name the landing uses: one class, see LocalStorage. */
typealias LocationStore = LocalStorage
