package unnamed

/** The device storage under the name checkout reads the selected location from (one class, see LocalStorage). */
typealias ConfigRepo = LocalStorage
