package unnamed

/** The menus' remote source under the name MenuActivity uses: one class, see MenuRemoteSource. */
typealias RemoteMenuSource = MenuRemoteSource
