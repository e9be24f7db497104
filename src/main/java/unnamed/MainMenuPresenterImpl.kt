/*
 * Loads the menu screen's data into the MenuView. A brand goes from the backend, through its
 * settings, to showBrand; on a network failure (IOException) the brand stored in appDatabase is
 * used instead, but only if settings for it are cached. Menus come through menuRepository on the
 * io scheduler and are reported on the main thread. All subscriptions share one
 * CompositeDisposable, which dispose clears.
 */
package unnamed

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * The menu screen's loads: the brand from the backend (the copy the location's brand list saved
 * in [appDatabase] when the backend can't be reached) with its settings, and its menus through
 * [menuRepository].
 */
class MainMenuPresenterImpl(
    private val view: MenuView,
    private val appDatabase: AppDatabase,
    private val menuRepository: MenuRepository
) : MainMenuPresenter {

    private val disposables = CompositeDisposable()
    /**
     * Counts successful menu loads over this presenter's life and goes to setCurrentMenu with each
     * one; it is never reset, so the third success passes 3.
     */
    private var attempt = 0

    override fun start(brandId: String?) = loadBrand(brandId)

    override fun loadBrand(brandId: String?) {
        if (brandId == null) {
            view.onLoadingFinished()
            return
        }
        disposables.add(ApiClient.brandRepository().getBrand(brandId, object : ApiCallback<Brand> {
            override fun onSuccess(result: Brand) {
                loadSettings(result)
            }

            override fun onError(error: Throwable) {
                // Only an IOException leads to the saved brand; any other error, such as a server
                // reply, is shown as it is.
                if (error is IOException) loadSavedBrand(brandId, error) else view.showError(error)
            }
        }))
    }

    /** The brand's settings (calories shown or not) are kept for the screens of this brand, then it is shown. */
    private fun loadSettings(brand: Brand) {
        // Settings fetched from the backend show the brand. With no connection, the brand still
        // shows if settings for it are cached; otherwise the error shows.
        disposables.add(BrandSettings.load(brand.id, object : ResponseListener<GlobalSettings> {
            override fun onSuccess(response: GlobalSettings) {
                view.showBrand(brand)
            }

            override fun onResponseError(error: Throwable) = view.showError(error)

            override fun onNoConnection(error: Throwable) {
                if (CacheManager.getInstance(MainApplication.getInstance()).getGlobalSettings(brand.id) != null) {
                    view.showBrand(brand)
                } else {
                    view.showError(error)
                }
            }
        }))
    }

    private fun loadSavedBrand(brandId: String, cause: Throwable) {
        // The database is read on the io scheduler. An empty Maybe (fromCallable returned null, so
        // no brand is saved) and a read error both show the original network error, not their own.
        disposables.add(
            Maybe.fromCallable<Brand> { appDatabase.brandDao().getBrand(brandId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ brand ->
                    if (CacheManager.getInstance(MainApplication.getInstance()).getGlobalSettings(brand.id) == null) {
                        // Without cached settings the saved brand is not shown, the same rule used
                        // when settings can't be fetched.
                        view.showError(cause)
                    } else {
                        // Saved brands carry no hours: today's hours read as none.
                        if (brand.hours == null) brand.hours = emptyList()
                        if (brand.deliveryHours == null) brand.deliveryHours = emptyList()
                        view.showBrand(brand)
                    }
                }, { view.showError(cause) }, { view.showError(cause) })
        )
    }

    override fun loadMenu(menuId: String?, group: String?, company: String?) {
        // A null or empty id makes no request and only ends loading, whereas loadBrand treats only
        // null this way.
        if (menuId.isNullOrEmpty()) {
            view.onLoadingFinished()
            return
        }
        disposables.add(
            menuRepository.getMenu(menuId, group, company)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ menu ->
                    attempt += 1
                    view.setCurrentMenu(menu, attempt)
                    view.onLoadingFinished()
                }, { error -> view.showError(error) })
        )
    }

    /**
     * Lookup order is an indexId match on menuId, then an id match on currentMenuId, then 0. E.g.
     * with indexIds a, b and c, menuId "b" gives 1; menuId "x" with currentMenuId equal to the
     * third id gives 2; a brand without menus gives 0.
     */
    override fun findMenuIndex(entity: Brand, menuId: String?, currentMenuId: String?): Int {
        val menus = entity.brandMenus ?: return 0
        if (!menuId.isNullOrEmpty()) {
            val byIndexId = menus.indexOfFirst { it.indexId == menuId }
            if (byIndexId >= 0) return byIndexId
        }
        if (!currentMenuId.isNullOrEmpty()) {
            val byId = menus.indexOfFirst { it.id == currentMenuId }
            if (byId >= 0) return byId
        }
        return 0
    }

    override fun markSelectedMenu(menus: List<BrandMenu>, index: Int): List<BrandMenu> {
        // Changes the items in place and returns the same list, so the caller's list changes too.
        menus.forEachIndexed { i, menu -> menu.isSelected = i == index }
        return menus
    }

    /**
     * The index id is the menu id unchanged, and findMenuIndex compares an entry's indexId against
     * it.
     */
    override fun getMenuIndexId(menuId: String): String = menuId

    override fun dispose() {
        disposables.clear()
    }
}
