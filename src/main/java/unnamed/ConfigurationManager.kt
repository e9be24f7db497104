package unnamed

/** The app's switches under the name some screens use: one interface, see ConfigManager. */
typealias ConfigurationManager = ConfigManager
