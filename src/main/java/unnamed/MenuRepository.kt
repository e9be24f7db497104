package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * A brand's menu by id: fetched from the backend and kept in the local store, which answers when
 * the backend can't be reached. `MenuRepository(remote, storage)` builds the usual implementation.
 */
interface MenuRepository {

    /** The menu [menuId]; [group] and [company] are the brand's, scoping the request. */
    fun getMenu(menuId: String?, group: String?, company: String?): Single<Menu>

    /** The copy of menu [menuId] kept locally, if any. */
    fun getCachedMenu(menuId: String): Maybe<Menu>

    companion object {
        operator fun invoke(remote: MenuRemoteSource, storage: MenuStorage): MenuRepository =
            MenuRepositoryImpl(remote, storage)
    }
}
