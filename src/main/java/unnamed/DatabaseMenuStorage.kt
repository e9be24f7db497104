package unnamed

/** The menus' database store under the name MenuActivity uses: one class, see MenuLocalSource. */
typealias DatabaseMenuStorage = MenuLocalSource
