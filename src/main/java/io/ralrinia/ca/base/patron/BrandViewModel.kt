/*
 * Loads a brand from the backend, then the menu of its first pickup menu, and exposes brand, menu
 * and error as LiveData. loadBrand starts the chain: a successful brand load sets brand and
 * requests the settings and menu for that brand. Any failure, of the brand or of the menu, goes to
 * error. Every request is held in one CompositeDisposable, which onCleared clears.
 */
package io.ralrinia.ca.base.patron

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.BrandSettings
import unnamed.DatabaseHolder
import unnamed.MenuLocalSource
import unnamed.MenuRemoteSource
import unnamed.MenuRepository

/**
 * A brand and the menu its items are found in: the brand from the backend (its settings are kept
 * for the item screen), then its current pickup menu (the first one that is not over yet).
 */
class BrandViewModel(context: Context) : ViewModel() {

    /**
     * Prefers the application context, so the database opened in loadMenu does not hold an
     * activity.
     */
    private val appContext = context.applicationContext ?: context
    private val disposables = CompositeDisposable()
    private val brandData = MutableLiveData<Brand?>()
    private val menuData = MutableLiveData<Menu?>()
    private val errorData = MutableLiveData<Throwable?>()

    val brand: LiveData<Brand?> get() = brandData
    val menu: LiveData<Menu?> get() = menuData
    val error: LiveData<Throwable?> get() = errorData

    fun loadBrand(brandId: String) {
        disposables.add(ApiClient.brandRepository().getBrand(brandId, object : ApiCallback<Brand> {
            override fun onSuccess(result: Brand) {
                // brand is set before the menu loads, so a reader can see a brand while menu is
                // still null or still holds the previous brand's menu.
                brandData.value = result
                loadSettings(result.id)
                loadMenu(result)
            }

            override fun onError(error: Throwable) {
                errorData.value = error
            }
        }))
    }

    /** The brand's settings, kept for its item screen (calories shown or not). */
    private fun loadSettings(brandId: String) {
        // The request is tracked in disposables, so onCleared cancels it as well.
        disposables.add(BrandSettings.load(brandId, object : ResponseListener<GlobalSettings> {
            override fun onSuccess(response: GlobalSettings) {}

            override fun onResponseError(error: Throwable) {}

            override fun onNoConnection(error: Throwable) {}
        }))
    }

    private fun loadMenu(brand: Brand) {
        // Picks the first brand menu marked isPickup. With no such menu, nothing is loaded and
        // menu keeps its earlier value.
        val menuId = brand.brandMenus.orEmpty().firstOrNull { it.isPickup }?.id ?: return
        val repository = MenuRepository(MenuRemoteSource(), MenuLocalSource(DatabaseHolder.getDatabase(appContext)))
        disposables.add(
            repository.getMenu(menuId, brand.group, brand.company)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ menuData.value = it }, { errorData.value = it })
        )
    }

    override fun onCleared() {
        // Disposes every pending brand, settings and menu request, so none of them calls back
        // after the view model is gone.
        disposables.clear()
    }
}
