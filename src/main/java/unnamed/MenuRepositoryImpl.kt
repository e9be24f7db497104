package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.IOException

/**
 * Fetches menus from [remote] and saves each one in [local]; when the backend can't be reached
 * (an I/O failure) the saved copy is answered instead, if there is one.
 */
class MenuRepositoryImpl(
    private val remote: MenuRemoteSource,
    private val local: MenuStorage
) : MenuRepository {

    override fun getMenu(menuId: String?, group: String?, company: String?): Single<Menu> {
        if (menuId.isNullOrEmpty()) return Single.error(IllegalArgumentException("No menu id"))
        return remote.getMenu(menuId, group, company)
            .doOnSuccess { menu -> local.saveMenu(menu) }
            .onErrorResumeNext { error: Throwable ->
                if (error is IOException) {
                    getCachedMenu(menuId).switchIfEmpty(Single.error(error))
                } else {
                    Single.error(error)
                }
            }
    }

    override fun getCachedMenu(menuId: String): Maybe<Menu> =
        Maybe.fromCallable { local.getMenu(menuId) }
}
