package unnamed

/** LocalStorage under the name the basket uses: one class, see LocalStorage. */
typealias LocalStorageImpl = LocalStorage
