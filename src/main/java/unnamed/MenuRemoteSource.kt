/*
 * Fetches a menu from the backend API, passing group and company through. Any failure reaches
 * subscribers as the exception built by ApiException.of.
 */
package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import io.reactivex.Single

/** Menus from the backend. */
class MenuRemoteSource @JvmOverloads constructor(
    private val apiClient: ApiClient = ApiClient.getInstance()
) {

    fun getMenu(menuId: String, group: String?, company: String?): Single<Menu> =
        apiClient.apiService.getMenu(menuId, group, company).onErrorResumeNext { error: Throwable ->
            Single.error(ApiException.of(error))
        }
}
