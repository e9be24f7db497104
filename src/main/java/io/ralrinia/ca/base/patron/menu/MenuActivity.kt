/*
 * Displays one brand's header and menus, with day-part switching, pull-to-refresh, retry after
 * errors and a basket button. onCreate binds the views and calls initViews, which builds the main
 * presenter and starts it with the deep-link brand id. A brand reaching showBrand gets filtered
 * menus, a categories presenter and a bound header, then goes through loadBrandMenu. That method
 * either replays a cached menu through setCurrentMenu or asks the presenter for it. State updates
 * land in handleStateFor, which either feeds the Epoxy controller or shows the error view, with
 * currentMenuId, currentBrand and loadedMenus shared by all these paths.
 */
package io.ralrinia.ca.base.patron.menu

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.compass_canada.boost.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson

import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.ca.base.patron.menu.categories.MenuCategoriesPresenter
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu
import io.ralrinia.compasswidget.responses.dh2.menu.Menu

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import unnamed.BaseActivity as BasePatronActivity
import unnamed.BottomCtaOffsetListener
import unnamed.BrandHeader
import unnamed.BrandInfoOffsetListener
import unnamed.CacheManager
import unnamed.CartViewModel
import unnamed.CategoryClickHandler
import unnamed.ConfigurationManager
import unnamed.ContextStringResolver
import unnamed.DatabaseMenuStorage
import unnamed.DatabaseProvider
import unnamed.DayPartBottomSheet
import io.ralrinia.compasswidget.utils.DebounceOnClickListener as DebouncedClickListener
import unnamed.DisclaimerModelBuilder
import unnamed.ErrorDialogController
import unnamed.MainMenuPresenter
import unnamed.MainMenuPresenterImpl
import unnamed.MenuActivityModel
import unnamed.MenuCategoriesView
import unnamed.MenuItemClickHandler
import unnamed.MenuRepository
import unnamed.CategoryListViewState as MenuState
import unnamed.MenuStorage
import unnamed.MenuView
import unnamed.MenuViewModel
import unnamed.PatronMenuActivityBinding
import unnamed.LocalStorage as PreferenceStorage
import io.ralrinia.compasswidget.utils.CurrencyFormatter as PriceFormatUtils
import io.ralrinia.compasswidget.utils.CurrencyFormatter as PriceFormatter
import unnamed.RefreshMenuPresenter
import unnamed.RefreshMenuView
import unnamed.RemoteMenuSource
import unnamed.SettingsRepository
import unnamed.SettingsRepositoryImpl
import unnamed.StringResolver
import unnamed.ToolbarOffsetListener
import unnamed.hide
import unnamed.show
import unnamed.Logger

/**
 * Shows one brand's menus. Loaded menus are cached by id in loadedMenus, and currentMenuId names
 * the one on screen. That pair drives both redraws and the error view.
 */
class MenuActivity : BasePatronActivity(), MenuView, MenuCategoriesView, RefreshMenuView {
    /**
     * Created on first use, so the database is opened only when a MenuRepository is built in
     * initViews or setupMenuCategoriesPresenter; both repositories then share this single storage
     * instance.
     */
    private val menuStorageLazy: Lazy<MenuStorage> = lazy {
        val database = DatabaseProvider.getDatabase(applicationContext)

        DatabaseMenuStorage(database)
    }

    /**
     * Seeded from the deepLinkMenuId extra and overwritten by selectBrandMenu and loadBrandMenu;
     * set back to null when loadBrandMenu finds no menu at the chosen index.
     */
    private var currentMenuId: String? = null
    /**
     * Until this is set, selectBrandMenu ignores selections, the calories supplier returns false
     * and the day-part button does nothing.
     */
    private var currentBrand: Brand? = null

    private lateinit var binding: PatronMenuActivityBinding
    private lateinit var toolbar: PatronMaterialToolbar
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var txtBrandName: AppCompatTextView
    private lateinit var txtBrandLocationDescription: AppCompatTextView
    private lateinit var txtServiceHours: AppCompatTextView
    private lateinit var txtServiceFee: AppCompatTextView
    private lateinit var txtDeliveryFee: AppCompatTextView
    private lateinit var imgBrand: AppCompatImageView
    private lateinit var txtDayPartName: AppCompatTextView
    private lateinit var dayPartLayout: LinearLayout
    private lateinit var errorView: LinearLayout
    private lateinit var reloadMenu: AppCompatButton
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Built lazily from the cache manager and local preferences; read each time setupDisclaimer
     * runs.
     */
    private val settingsRepositoryLazy: Lazy<SettingsRepository> = lazy { SettingsRepositoryImpl(CacheManager.getInstance(this), PreferenceStorage(this)) }

    /**
     * May be null when the intent lacks the extra; onRefresh then does nothing, and the reload
     * button can only retry through a menu id.
     */
    private var deepLinkBrandId: String? = null

    /**
     * Replaced by setupEpoxyController on every refresh, so setupDisclaimer must run after it to
     * attach the disclaimer to the new instance.
     */
    private lateinit var menuEpoxyController: MenuEpoxyController
    private lateinit var menuCategoriesPresenter: MenuCategoriesPresenter
    private lateinit var mainPresenter: MainMenuPresenter
    private lateinit var configurationManager: ConfigurationManager
    private lateinit var errorDialogControllerOnMenu: ErrorDialogController
    private lateinit var refreshMenuPresenter: RefreshMenuPresenter
    private lateinit var stringResolver: StringResolver

    // Menus already loaded, keyed by menu id
    private val loadedMenus = HashMap<String, Menu>()

    private lateinit var appDatabase: AppDatabase
    private lateinit var menuActivityModel: MenuActivityModel

    private fun menuViewModel(): MenuViewModel {
        return menuViewModelLazy.value
    }

    private val menuViewModelLazy: Lazy<MenuViewModel> = viewModels<MenuViewModel>()

    private fun cartViewModel(): CartViewModel {
        return cartViewModelLazy.value
    }
    private val cartViewModelLazy: Lazy<CartViewModel> = viewModels<CartViewModel>()

    /**
     * The swipe gesture is only forwarded to refreshMenuPresenter, which is created at the end of
     * initViews.
     */
    override fun setupRefreshLayout() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary))
        refreshLayout.setOnRefreshListener { refreshMenuPresenter.refresh() }
    }

    /**
     * Refresh needs deepLinkBrandId; without it the gesture does nothing here. The current menu
     * is evicted so loadBrandMenu fetches it again instead of replaying the cache.
     */
    override fun onRefresh() {
        if (deepLinkBrandId != null) {
            refreshLayout.isRefreshing = true
            currentMenuId?.let { menuId ->
                if (loadedMenus.containsKey(menuId) && loadedMenus[menuId] != null) {
                    currentMenuId = menuId
                    loadedMenus.remove(menuId)
                }
            }

            MainApplication.getInstance().showLoading(arrayOf(MainApplication.getInstance().getString(R.string.update_menu)))

            // A fresh controller and disclaimer are built before the brand reload, so the reloaded
            // data is drawn into an empty controller.
            setupEpoxyController()
            setupDisclaimer()
            mainPresenter.loadBrand(deepLinkBrandId)
        }
    }

    private fun initViews() {
        configurationManager = MainApplication.getInstance().provideConfigurationManager()
        appDatabase = DatabaseProvider.getDatabase(applicationContext)
        // A missing extra gives null here, and mainPresenter.start below receives that null.
        deepLinkBrandId = intent.getStringExtra("deepLinkBrandId")

        // Without the extra currentMenuId stays null; with it, findMenuIndex in loadBrandMenu is
        // given this id as the preferred menu.
        if (intent.hasExtra("deepLinkMenuId")) {
            currentMenuId = intent.getStringExtra("deepLinkMenuId")
        }

        collapsingToolbarLayout.setTitleEnabled(false)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.black))
        toolbar.setNavigationContentDescription(this.getString(R.string.label_back))
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Each of the three offset listeners receives the whole binding and reacts to the app
        // bar's collapse offset on its own.
        appBarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(binding))

        appBarLayout.addOnOffsetChangedListener(BrandInfoOffsetListener(binding))

        appBarLayout.addOnOffsetChangedListener(BottomCtaOffsetListener(binding))

        // The presenter gets this activity as its view and a repository over the remote source and
        // the shared menu storage.
        mainPresenter =
                MainMenuPresenterImpl(this, appDatabase, MenuRepository(RemoteMenuSource(), menuStorage()))
        mainPresenter.start(deepLinkBrandId)

        // showBrand relies on this model to filter brand menus and build the header.
        menuActivityModel =
            MenuActivityModel(CacheManager.getInstance(this), configurationManager, ContextStringResolver(this))

        setupEpoxyController()

        setupDisclaimer()

        // The selection runs 200 ms later on the main looper. selectBrandMenu ignores it until
        // currentBrand is set.
        menuViewModel().selectedBrandMenu.observe(this, Observer { businessEntity ->
            businessEntity?.let { entityPair ->
                Handler().postDelayed({
                    selectBrandMenu(entityPair)
                }, 200)
            }
        })

        // The bottom call-to-action opens the basket and checkout screen; it is only visible while
        // the cart summary reports items.
        binding.bottomCtaButton.clickListener = {
            startActivity(Intent(this@MenuActivity, BasketAndCheckoutActivity::class.java))
        }

        // A null summary leaves the group as it was; a summary without items hides it, otherwise
        // the total is shown on the button.
        cartViewModel().cartSummary.observe(this, Observer { info ->
            info?.let { entity ->
                if (entity.hasItems) {
                    binding.groupBottomCta.show()
                    binding.bottomCtaButton.setAmount(entity.total)
                } else {
                    binding.groupBottomCta.hide()
                }
            }
        })

        refreshMenuPresenter = RefreshMenuPresenter(this)
    }

    private fun setupDisclaimer() {
        // The disclaimer text comes from resources, and the builder adds it to the current
        // controller according to the stored settings.
        val disclaimer = stringResolver.getString(R.string.disclaimer_in_menu)
        DisclaimerModelBuilder(menuEpoxyController, disclaimer, context = this).build(settingsRepository().getSettings())
    }

    private fun setupEpoxyController() {
        menuEpoxyController = MenuEpoxyController()
        binding.epoxyRecyclerView.setController(menuEpoxyController)
    }

    /**
     * The suppliers read currentBrand when they are called, so calorie display follows whichever
     * brand is current, and a brand without an id yields false.
     */
    private fun setupMenuCategoriesPresenter() {
        menuCategoriesPresenter = MenuCategoriesPresenter(
            supportsCaloriesSupplier = {
                currentBrand?.id?.let { id ->
                    CacheManager.getInstance(this@MenuActivity).getBrandPublicConfig(id).isDisplayCalories
                } ?: false
            },
            labelToForCaloriesAmount = {getString(R.string.label_to)},
            caloriesPostfixLabelContentDescription = {getString(R.string.label_calories)},
            controller = this,
            menuRepository = MenuRepository(RemoteMenuSource(), menuStorage()),
            viewEventHandler = this
        )
    }

    /**
     * loadBrandMenu calls this with attempt 1 for a cached menu; only attempts above zero hand the
     * menu to menuCategoriesPresenter.
     */
    override fun setCurrentMenu(menu: Menu, numberOfAttempt: Int) {
        Logger.d(numberOfAttempt.toString())

        // Copied into a local so that the null check and isConnected work on the same value.
        val monitor = connectionMonitor
        // A first attempt without a menu id and without a connection only shows the loading message
        if (numberOfAttempt == 0 && menu.id.isEmpty() && (monitor == null || !monitor.isConnected())) {
            MainApplication.getInstance().showLoading(arrayOf(MainApplication.getInstance().getString(R.string.update_menu)))
        } else {
            // runBlocking waits for the launched job, so setMenu completes on the calling thread
            // before the caching step below. Attempt 0 with a non-empty id still reaches here but
            // skips setMenu.
            runBlocking {
                launch {
                    if (numberOfAttempt > 0) {
                        menuCategoriesPresenter.setMenu(menu)
                    }
                }.join()
            }
        }

        // During a pull-to-refresh the fetched menu always replaces the cached copy. Otherwise it
        // is cached only if the current menu id has no entry yet. The key is menu.id, which can
        // differ from currentMenuId.
        if (refreshLayout.isRefreshing) {
            loadedMenus[menu.id] = menu
            refreshLayout.isRefreshing = false
        } else if (!loadedMenus.containsKey(currentMenuId)) {
            loadedMenus[menu.id] = menu
        }
    }

    /**
     * The current brand and the chosen menu are passed as JSON strings in the extras, with modify
     * mode off.
     */
    override fun openMenuItem(aMenu: Menu) {
        val intent = Intent(this, BrandModifierActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("bundlemodifymode", false)
        bundle.putString("bundleCurrentBrand", Gson().toJson(currentBrand))
        bundle.putString("bundleMenu", Gson().toJson(aMenu))
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * On an error, the current menu is evicted so updateErrorView finds no cached entry and shows
     * the error view; other states first clear a visible error view, then render through the
     * controller and hide the loading message.
     */
    override fun handleStateFor(state: MenuState) {
        if (state is MenuState.Error) {
            currentMenuId?.let { menuId ->
                if (loadedMenus.containsKey(menuId) && loadedMenus[menuId] != null) {
                    currentMenuId = menuId
                    loadedMenus.remove(menuId)
                }
            }

            updateErrorView()
        } else {
            if (errorView.visibility == View.VISIBLE) {
                updateErrorView()
            }

            menuEpoxyController.handleStateFor(state)

            MainApplication.getInstance().hideLoading()
        }
    }

    /**
     * Ends both the swipe indicator and the app-wide loading message, then chooses error or list
     * view from the cache.
     */
    override fun onLoadingFinished() {
        refreshLayout.isRefreshing = false

        MainApplication.getInstance().hideLoading()

        updateErrorView()
    }

    override fun setMenuItemClickHandler(aClickHandler: MenuItemClickHandler) {
        menuEpoxyController.setMenuItemClickHandler(aClickHandler)
    }

    override fun setCategoryClickHandler(aClickHandler: CategoryClickHandler) {
        menuEpoxyController.setCategoryClickHandler(aClickHandler)
    }

    /**
     * findMenuIndex chooses the index from the requested menuId and currentMenuId, and
     * markSelectedMenu returns the list with that entry marked; getOrNull turns an out-of-range
     * index into the no-menu branch.
     */
    private fun loadBrandMenu(entity: Brand, menuId: String?) {
        var index = mainPresenter.findMenuIndex(entity, menuId, currentMenuId)
        entity.brandMenus = mainPresenter.markSelectedMenu(entity.brandMenus, index)

        val menu = entity.brandMenus?.getOrNull(index)

        if (menu != null) {
            val label = menu.label?.toString()
            // The day-part bar appears only for a labelled menu in a brand with more than one
            // menu; with two menus and a labelled index 1 it is shown, with a single menu it is
            // hidden.
            if (label != null && entity.brandMenus.size > 1) {
                dayPartLayout.setVisibility(View.VISIBLE)
                txtDayPartName.setText(label)
            } else {
                dayPartLayout.setVisibility(View.GONE)
            }

            currentMenuId = menu.id
        } else {
            // With no menu at the index, any cached copy is dropped and the id cleared, so the
            // lookup below misses and loadMenu receives a null id.
            currentMenuId?.let {
                if (loadedMenus.containsKey(it) && loadedMenus[it] != null) {
                    loadedMenus.remove(it)
                }
                currentMenuId = null
            }
        }

        // Set after the index is chosen so later selections and the calories supplier see this
        // brand.
        currentBrand = entity

        // A cache hit replays the stored menu with attempt 1, so the categories presenter receives
        // it without a new load.
        if (loadedMenus.containsKey(currentMenuId) && loadedMenus[currentMenuId] != null) {
            val current = loadedMenus[currentMenuId]
            current?.let {
                this.setCurrentMenu(it, 1)
            }
        } else {
            mainPresenter.loadMenu(currentMenuId, currentBrand?.group, currentBrand?.company)
        }
    }

    /**
     * Fills the toolbar and collapsing header from a prepared BrandHeader; image loading errors
     * are only logged, leaving the rest of the header bound.
     */
    private fun bindBrandHeader(header: BrandHeader) {

        toolbar.setTitle(header.name)

        try {
            Glide
                .with(this)
                .load(header.imageUrl)
                .apply(RequestOptions().placeholder(R.drawable.ic_grey_placeholder_image))
                .into(imgBrand)
        } catch (ex: Exception) {
            Logger.tag(MenuActivity::class.simpleName).e(ex)
        }

        txtBrandName.text = header.name

        // A blank or whitespace-only location description hides the view instead of showing empty
        // text.
        val hasLocationDescription =
            header.locationDescription.isBlank().not()
        if (hasLocationDescription) {
            txtBrandLocationDescription.text = header.locationDescription
            txtBrandLocationDescription.visibility = View.VISIBLE
        } else {
            txtBrandLocationDescription.visibility = View.GONE
        }

        // Empty service hours show the ordering-unavailable text; the content description is only
        // set in the non-empty branch.
        if (header.serviceHours.isNotEmpty()) {
            txtServiceHours.text = header.serviceHours
            txtServiceHours.contentDescription = header.serviceHoursContentDescription
        } else {
            txtServiceHours.text = getString(R.string.str_mobile_ordering_unavailable)
        }

        // A fee of exactly 0.0 hides its view, and any other value is shown with a label and
        // formatted price.
        val serviceFee = header.serviceFee.value
        if (serviceFee == 0.0) {
            txtServiceFee.hide()
        } else {
            txtServiceFee.text = getString(R.string.service_fee) + ": " + PriceFormatUtils.formatPrice(serviceFee)
            txtServiceFee.show()
        }

        // When delivery is unavailable the delivery fee view keeps whatever visibility and text it
        // already had.
        if (header.isDeliveryAvailable) {
            val deliveryFee: Double = header.deliveryFee.value
            if (deliveryFee == 0.0) {
                txtDeliveryFee.hide()
            } else {
                txtDeliveryFee.text = getString(R.string.delivery_fee) + ": " + PriceFormatUtils.formatPrice(deliveryFee)
                txtDeliveryFee.show()
            }
        }
    }

    private fun settingsRepository(): SettingsRepository {
        return settingsRepositoryLazy.value
    }

    private fun menuStorage(): MenuStorage {
        return menuStorageLazy.value
    }

    /**
     * The error view is shown whenever currentMenuId has no cached entry, which includes a null
     * id, and the list is hidden in that case.
     */
    private fun updateErrorView() {
        refreshLayout.setRefreshing(false)

        MainApplication.getInstance().hideLoading()

        if (loadedMenus.containsKey(currentMenuId)) {
            errorView.setVisibility(View.GONE)
            binding.epoxyRecyclerView.setVisibility(View.VISIBLE)
        } else {
            errorView.setVisibility(View.VISIBLE)
            binding.epoxyRecyclerView.setVisibility(View.GONE)
        }
    }

    /**
     * currentMenuId is set to the chosen menu before loadBrandMenu so the index search and the
     * cache lookup use it; the menu's indexId is passed as the requested id.
     */
    private fun selectBrandMenu(entity: BrandMenu) {
        currentBrand?.let { brand ->
            currentMenuId = entity.id
            loadBrandMenu(brand, entity.indexId)
        }
    }

    /**
     * A null brand shows the loading message and requests the brand again with the deep-link id,
     * so each null result triggers another request.
     */
    override fun showBrand(item: Brand?) {
        if (item == null) {
            MainApplication.getInstance().showLoading(arrayOf(MainApplication.getInstance().getString(R.string.update_menu)))
            mainPresenter.loadBrand(deepLinkBrandId)
            return
        }

        item.brandMenus.let { menus ->
            item.brandMenus = menuActivityModel.filterBrandMenus(menus)

            currentBrand = item

            // The categories presenter must exist before loadBrandMenu, because a cache hit there
            // calls setCurrentMenu, which uses it.
            setupMenuCategoriesPresenter()

            bindBrandHeader(
                menuActivityModel
                    .createBrandHeader(item))

            loadBrandMenu(item, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated first, because every view field below and initViews read
        // from it.
        binding = PatronMenuActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        stringResolver = ContextStringResolver(this)

        toolbar = binding.toolbar
        collapsingToolbarLayout = binding.collapsingToolbar
        appBarLayout = binding.appBarLayout
        txtBrandName = binding.txtBrandName
        txtBrandLocationDescription = binding.txtBrandLocationDescription
        txtServiceHours = binding.txtServiceHours
        txtServiceFee = binding.txtServiceFee
        txtDeliveryFee = binding.txtDeliveryFee
        imgBrand = binding.imgBrand
        txtDayPartName = binding.txtDayPartName
        dayPartLayout = binding.dayPartLayout
        errorView = binding.errorView
        reloadMenu = binding.reloadMenu
        refreshLayout = binding.refreshLayout

        // The controller holds the activity only through a weak reference.
        errorDialogControllerOnMenu =
                ErrorDialogController(
                    WeakReference(this),
                    stringResolver)

        // Runs after all view fields are assigned, since it configures the toolbar, app bar,
        // refresh layout and bottom button.
        initViews()

        // Fills in any missing indexId from the presenter, publishes the brand menus to the shared
        // view model, then opens the day-part sheet; the sheet's choice returns through
        // selectedBrandMenu.
        dayPartLayout.setOnClickListener(
            object : DebouncedClickListener(500) {
                override fun onDebouncedClick(v: View) {
                    currentBrand?.let { brand ->
                        brand.brandMenus?.let {
                            it.forEach { brandMenu ->
                                if (brandMenu.indexId.isEmpty())
                                    brandMenu.indexId = mainPresenter.getMenuIndexId(brandMenu.id)
                            }
                            (menuViewModel().brandMenus as MutableLiveData<List<BrandMenu>>)
                                .setValue(it)

                            val dialog = DayPartBottomSheet()
                            dialog.show(supportFragmentManager, dialog.tag)
                        }
                    }
                }
            })
        // Retries the current menu if an id is known, otherwise reloads the deep-link brand; the
        // loading message is shown in every case, even when neither id exists.
        reloadMenu.setOnClickListener(
            object : DebouncedClickListener(500) {
                override fun onDebouncedClick(v: View) {
                    currentMenuId?.let { menuId ->
                        mainPresenter
                            .loadMenu(menuId, currentBrand?.group, currentBrand?.company)
                    } ?: deepLinkBrandId?.let { brandId ->
                        mainPresenter.loadBrand(brandId)
                    }
                    MainApplication.getInstance().showLoading(arrayOf(MainApplication.getInstance().getString(R.string.update_menu)))
                }
            })
    }

    /**
     * Stops both loading indicators, picks error or list view from the cache, then reports the
     * error in a dialog.
     */
    override fun showError(error: Throwable) {
        refreshLayout.setRefreshing(false)

        MainApplication.getInstance().hideLoading()

        updateErrorView()

        errorDialogControllerOnMenu.showError(error)
    }

    override fun onResume() {
        super.onResume()

        // The cart is reloaded from the cache on every resume, so changes made in the basket
        // screen reach cartSummary and the bottom button.
        cartViewModel().shoppingCart.setValue(CacheManager.getInstance(this).getShoppingCart())
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter is disposed only after the base class has finished its own teardown.
        mainPresenter.dispose()
    }
}
