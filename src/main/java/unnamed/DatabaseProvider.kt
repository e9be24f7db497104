package unnamed

/** The database holder under the name some screens use: one object, see DatabaseHolder. */
typealias DatabaseProvider = DatabaseHolder
