/*
 * Hosts the main bottom-navigation screen. onCreate inflates the layout and resolves the current
 * location from the cache and the launching intent. setupNavigation then wires tab selection,
 * picks the starting tab from intent extras, builds and starts the hub model and presenter, and
 * registers the push token. Each onResume refreshes the basket bar, resumes the hub presenter and,
 * when the push status is reset, clears the push token and logs out. onResume relies on
 * setupNavigation having built hubPresenter, and onDestroy disposes the hubModel built there.
 */
package io.ralrinia.ca.base.activity.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.apptentive.android.sdk.Apptentive
import com.compass_canada.boost.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonElement
import com.salesforce.marketingcloud.MarketingCloudSdk
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.ca.base.patron.hub.HubPresenterImpl
import io.ralrinia.ca.base.patron.landing.LandingActivity
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.orderhistory.UserOrderHistory
import io.ralrinia.compasswidget.responses.dh2.user.FCMToken
import unnamed.AccountScreens
import unnamed.AccountTap
import unnamed.ActivityMainBinding
import unnamed.Analytics
import unnamed.ApiClient
import unnamed.ApiDataSource
import unnamed.ApiOrdersSource
import unnamed.ApiResponse
import unnamed.BaseActivity
import unnamed.CacheManager
import unnamed.CacheSource
import unnamed.DatabaseHolder
import unnamed.DbOrdersSource
import unnamed.FeatureFlags
import unnamed.HomeTap
import unnamed.HubDataSource
import unnamed.HubModel
import unnamed.HubModelImpl
import unnamed.HubPresenter
import unnamed.HubView
import io.reactivex.schedulers.Schedulers
import unnamed.LocalStorage
import unnamed.LocationBrandsFetcher
import unnamed.LocationBrandsFetcherImpl
import unnamed.LocationBrandsRepository
import unnamed.Logger
import unnamed.MainNavigationPresenter
import unnamed.MainNavigationPresenterImpl
import unnamed.MainNavigationView
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.OrderDao
import unnamed.OrderHistoryScreens
import unnamed.OrderTap
import unnamed.OrdersFetcherImpl
import unnamed.PrivateApiRepository
import unnamed.PushStatus
import unnamed.ResponseObserver
import unnamed.Screens
import unnamed.AccountFragment

class MainNavigation : BaseActivity(), MainNavigationView, HubView {

    /**
     * Created in setupNavigation; loadNavigation and refreshPresenter both call its load.
     */
    private lateinit var presenter: MainNavigationPresenter

    private lateinit var hubPresenter: HubPresenter

    /**
     * Built in setupNavigation from a location-brands fetcher and an orders fetcher, and disposed
     * in onDestroy.
     */
    private lateinit var hubModel: HubModel

    /**
     * Filled by the history deep-link fetch in setupNavigation; when it is already set, the order
     * tab is selected without fetching.
     */
    var locationBrands: LocationBrands? = null

    /**
     * Read from the cache in onCreate and possibly replaced by the intent's location id;
     * setupNavigation passes its id to the presenter.
     */
    private var location: Location? = null

    /**
     * Set only when the profile screen returns RESULT_OK, and consumed once by
     * onEnterAnimationComplete.
     */
    private var profileUpdated = false

    private lateinit var binding: ActivityMainBinding

    private lateinit var appDatabase: AppDatabase

    /**
     * Deep-link flags are read in onCreate before setupNavigation, which uses them to choose the
     * starting tab.
     */
    private var openAccountOnStart = false

    private var openHistoryOnStart = false

    /**
     * Lazy, so LocalStorage is built on first use, once applicationContext exists; every
     * cacheSource read returns that same instance.
     */
    private val cacheManagerLazy = lazy { LocalStorage(applicationContext) }

    val cacheSource: CacheSource
        get() = cacheManagerLazy.value

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate UI with view binding
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The database must exist before setupNavigation, which builds the brand and order
        // repositories on it.
        appDatabase = DatabaseHolder.instance.getDatabase(applicationContext)

        openAccountOnStart = intent.getBooleanExtra("MAIN_ACCOUNT_DEEPLINK", false)
        openHistoryOnStart = intent.getBooleanExtra("MAIN_HISTORY_DEEPLINK", false)

        // Even when the task is moved to the back, onCreate carries on, so navigation is still set
        // up.
        if (shouldMoveTaskToBack()) {
            moveTaskToBack(true)
        }

        // Runs before the intent's location id is applied, so the Crashlytics key uses the cached
        // location's name.
        setupCrashlytics()

        location = cacheSource.location
        // The opener names the location to show under last_location; another id than the cached
        // location's becomes the current location (its name and address come with its brands).
        intent.getStringExtra(getString(R.string.last_location))?.let { id ->
            if (location?.id != id) location = Location(id, "").also { cacheSource.setLocation(it) }
        }

        // Needs the location resolved first, because its id is handed to the presenter.
        setupNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Clearing after super means the recreated activity gets an empty bundle, so it rebuilds
        // its tab from the intent extras rather than from saved state.
        outState.clear()
    }

    private fun openDefaultTab() {
        navigateTo(Screens.home.create())
    }

    fun checkThirdMenuItem() {
        // Index-based: this checks whichever entry is third in menu order, so reordering the menu
        // changes the result.
        val thirdItem = binding.mainNav.menu.getItem(2)
        thirdItem.isChecked = true
    }

    fun selectOrderTab() {
        // Assigning selectedItemId runs the selection listener, so the order tab opens with its
        // analytics event and Apptentive engagement.
        binding.mainNav.selectedItemId = R.id.order
    }

    // show the basket bar with the item count when the cart has items
    private fun updateBasketBar() {
        val cart = MainApplication.getCacheManager().getCart()

        if (cart != null && cart.items.isNotEmpty()) {

            // Sums per-item quantities, e.g. items with quantities 2 and 3 show 5, not 2.
            var quantity = 0
            for (item in cart.items) {
                quantity += item.quantity
            }

            binding.bottomSheetCtaBrand.visibility = View.VISIBLE
            binding.guideline.visibility = View.VISIBLE
            binding.bottomSheetCtaBrand.setAmount(quantity)

            // Reassigned on every onResume while the cart has items.
            binding.bottomSheetCtaBrand.clickListener = {
                startActivity(Intent(this, BasketAndCheckoutActivity::class.java))
            }
        } else {
            binding.bottomSheetCtaBrand.visibility = View.GONE
            binding.guideline.visibility = View.GONE
        }
    }

    override fun loadNavigation() {
        presenter.load()
    }

    override fun updateOrderBadge(order: UserOrderHistory) {
        // A null or empty order list removes the badge; three orders show a badge of 3.
        if (order.orders?.isNotEmpty() == true) {
            val badge = binding.mainNav.getOrCreateBadge(R.id.order)
            badge.number = order.orders.size
            badge.backgroundColor = ContextCompat.getColor(baseContext, R.color.colorPrimary)
            badge.badgeTextColor = ContextCompat.getColor(baseContext, R.color.main_color2)
        } else {
            binding.mainNav.removeBadge(R.id.order)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for REQUEST_PROFILE sets the flag; the snackbar itself waits for the
        // enter animation.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AccountFragment.REQUEST_PROFILE) {
                profileUpdated = true
            }
        }
    }

    override fun onBackPressed() {
        // Back exits only from the home tab; from any other tab it switches to home through the
        // listener, which also tracks HomeTap.
        if (binding.mainNav.selectedItemId == R.id.home) {
            super.onBackPressed()
        } else {
            binding.mainNav.selectedItemId = R.id.home
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()

        if (profileUpdated) {
            // Reset before showing, so the snackbar appears once per profile update.
            profileUpdated = false

            showSnackbar(findViewById<CoordinatorLayout>(R.id.coordinatorLayout_mainNavigation),
                getString(R.string.str_your_profile_has_been_updated))
        }
    }

    override fun onResume() {
        super.onResume()

        updateBasketBar()

        // reset the push token and log out
        if (PushStatus.getStatus() == PushStatus.STATUS_RESET) {
            // Ends in logout whether the token update succeeds or fails.
            registerFcmToken()
        }

        // Requires setupNavigation to have run in onCreate.
        hubPresenter.onResume()
    }

    private fun registerPushToken() {

        // register the push token for the current user
        val session = CacheManager.getInstance(MainApplication.getInstance())
        // Without a cached user id, no push or contact registration happens.
        val userId = session?.user?.id

        userId?.let {

            if (FeatureFlags.isEnabled("Boost")) {
                MarketingCloudSdk.requestSdk(SetContactKeyListener(it))
            }

            val firebaseMessaging = FirebaseMessaging.getInstance()

            // The token arrives asynchronously; FcmTokenCompleteListener sends it to the API for
            // this user.
            firebaseMessaging.token
                .addOnCompleteListener(
                    FcmTokenCompleteListener(it)
                )
        }
    }

    // allows presenter to reload nav interaction
    fun refreshPresenter() {
        presenter.load()
    }

    private fun setupNavigation() {
        presenter = MainNavigationPresenterImpl(this)

        // The listener returns true for every item, so the tapped item always shows as selected;
        // unknown ids fall back to home.
        binding.mainNav.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {

            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.home -> {
                        Analytics.instance.tracker(this@MainNavigation).track(HomeTap.INSTANCE)
                        openDefaultTab()
                    }
                    R.id.account -> {
                        Analytics.instance.tracker(this@MainNavigation).track(AccountTap.INSTANCE)
                        navigateTo(AccountScreens.instance.create())
                    }
                    R.id.order -> {
                        Analytics.instance.tracker(this@MainNavigation).track(OrderTap.INSTANCE)
                        // initiate apptentive engagement for order history
                        Apptentive.engage(this@MainNavigation,
                            getString(R.string.apptentive_order_history))
                        navigateTo(OrderHistoryScreens.instance.create())
                    }
                    else -> {
                        navigateTo(Screens.home.create())
                    }
                }

                return true
            }
        })

        // allows presentation of specified navigational page
        val intent = intent
        val apiClient = ApiClient()

        // Start-tab priority: the orderhistory extra, then the account deep link, then the history
        // deep link, else home.
        if (intent != null && intent.getBooleanExtra("orderhistory", false)) {
            navigateTo(OrderHistoryScreens.instance.create())
        } else if (openAccountOnStart) {
            binding.mainNav.selectedItemId = R.id.account
        } else if (openHistoryOnStart) {
            // Without loaded brands, the history deep link first fetches brands for the cached
            // location and selects the order tab from the result.
            if (locationBrands != null) {
                binding.mainNav.selectedItemId = R.id.order
            } else {
                val apiDataSource = ApiDataSource(apiClient)
                val dbSource = LocationBrandsRepository(appDatabase)
                val fetcher: LocationBrandsFetcher = LocationBrandsFetcherImpl(apiDataSource, dbSource, cacheSource)

                val location: Location? = cacheSource.location
                // The fetch runs only when a location is cached.
                if (location != null) {
                    // Fetched on the io scheduler and observed on the main thread, because the
                    // callbacks touch binding views; the subscription is kept in subscriptions.
                    subscriptions.add(fetcher.fetch(location.id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                            ResponseObserver<Any>() {

                                var attempt = 0

                                override fun onNext(response: Any) {

                                    // The fetcher may emit an ApiResponse wrapper or bare
                                    // LocationBrands; a wrapper with non-empty brand info replaces
                                    // the cached location and saves its address.
                                    if (response is ApiResponse<*>) {
                                        locationBrands =
                                            (response as ApiResponse<LocationBrands>).data
                                        if (locationBrands != null &&
                                            locationBrands!!.locationBrandInfo != null &&
                                            locationBrands!!.locationBrandInfo.size > 0
                                        ) {
                                            val location = Location(locationBrands!!.id,
                                                locationBrands!!.name,
                                                locationBrands!!.address)
                                            cacheSource.setLocation(location)

                                            MainApplication.getCacheManager()
                                                .saveAddress(locationBrands!!.address)
                                        }
                                    } else if (response is LocationBrands) {
                                        locationBrands = response

                                        if (attempt == 0) {
                                            // Indexes entry 0, so this expects a non-empty
                                            // locationBrandInfo; with neither brands nor
                                            // marketplaces there, an onboarding message is posted
                                            // instead of hiding the overlay.
                                            if (locationBrands!!.locationBrandInfo[0].brands.isEmpty() && locationBrands!!.locationBrandInfo[0].marketPlaces.isEmpty()) {
                                                val messageList = ArrayList<String>()

                                                messageList.add(
                                                    MainApplication.getInstance()
                                                        .getString(R.string.location_onboarding_adding_location)
                                                )

                                                MainApplication.getInstance()
                                                    .postMessages(messageList.toTypedArray())
                                            } else {
                                                MainApplication.getInstance()
                                                    .hideLoadingOverlay()
                                            }
                                        } else {
                                            MainApplication.getInstance().hideLoadingOverlay()
                                        }
                                    }

                                    // While attempt is 0, each emission selects the order tab
                                    // through the listener.
                                    if (attempt == 0) {
                                        binding.mainNav.selectedItemId = R.id.order
                                    }

                                    // The overlay is hidden after every emission regardless of
                                    // which branch ran.
                                    MainApplication.getInstance().hideLoadingOverlay()

                                }

                                override fun onError(t: Throwable) {

                                    // On error the overlay is hidden and no tab is selected here.
                                    MainApplication.getInstance().hideLoadingOverlay()
                                }

                            }))
                }
            }
        } else {
            navigateTo(Screens.home.create())
        }

        // Uses the location field set in onCreate, not the local declared inside the deep-link
        // branch.
        location?.let {
            presenter.setLocationId(it.id)
        }

        // A separate brands fetcher for the hub, independent of the deep-link fetch.
        val apiDataSource = ApiDataSource(apiClient)
        val dbSource = LocationBrandsRepository(appDatabase)
        val locationBrandsFetch = LocationBrandsFetcherImpl(apiDataSource, dbSource, cacheSource)

        val ordersApiSource: ApiOrdersSource = ApiOrdersSource(apiClient)
        val ordersDao: OrderDao = appDatabase.orderDao()
        val ordersDbSource: DbOrdersSource = DbOrdersSource(ordersDao)
        val ordersFetcher = OrdersFetcherImpl(ordersApiSource, ordersDbSource, this.cacheSource)

        hubModel = HubModelImpl(locationBrandsFetch, ordersFetcher,
            PrivateApiRepository(apiClient.privateApiCall)
        )

        hubPresenter = HubPresenterImpl(hubModel, this,
            HubDataSource(CacheManager.getInstance(this), this.cacheSource))

        // Started only after the model and data source exist; onResume later calls its onResume.
        hubPresenter.start()

        // Runs on each creation, after the hub is started.
        registerPushToken()
    }

    // add location and environment keys to crashlytics
    private fun setupCrashlytics() {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        val location = cacheSource.location
        // The location key is set only when a name is cached; the environment key is always
        // "release".
        if (location != null && location.name != null) {
            firebaseCrashlytics.setCustomKey("location", location.name)
        }

        firebaseCrashlytics.setCustomKey("environment", "release")
    }

    // clears the contact key and push token, then logs out
    @SuppressLint("CheckResult")
    fun registerFcmToken() {
        if (FeatureFlags.isEnabled("Boost")) {
            // With Boost enabled, the Marketing Cloud contact key is replaced with "none".
            MarketingCloudSdk.requestSdk { it.registrationManager.edit().setContactKey("none").commit() }
        }

        val fcmToken = FCMToken()
        // An empty token is sent so the user's stored FCM token is cleared.
        fcmToken.fcmToken = ""

        // With no cached user, logout runs at once and no API call is made.
        val userId = CacheManager.getInstance(MainApplication.getInstance()).user?.id ?: return logout()

        // Subscribed on the io scheduler; both onNext and onError log out, so either outcome
        // reaches the landing page.
        MainApplication.getInstance().apiClientInstance.privateApiCall.updateFcmToken(userId,
            fcmToken).subscribeOn(Schedulers.io())
            .subscribe(object : ResponseObserver<ApiResponse<JsonElement>?>() {

                override fun onNext(f: ApiResponse<JsonElement>?) {
                    logout()
                }

                override fun onError(t: Throwable) {
                    logout()
                }
            })
    }

    /**
     * Sets the Marketing Cloud contact key to the user id once the SDK is ready.
     */
    private class SetContactKeyListener(private val contactKey: String) :
        MarketingCloudSdk.WhenReadyListener {

        override fun ready(marketingCloudSdk: MarketingCloudSdk) {
            marketingCloudSdk.registrationManager.edit().setContactKey(contactKey).commit()
        }
    }

    private class FcmTokenCompleteListener(val userId: String) :
        OnCompleteListener<String> {

        override fun onComplete(task: Task<String>) {
            // On failure only a log line is written; nothing is sent to the API or Marketing
            // Cloud.
            if (!task.isSuccessful) {
                Logger.d("Fetching FCM registration token failed")
                return
            }

            Logger.d("Fetched FCM registration token")

            val fcmToken = FCMToken()
            fcmToken.fcmToken = task.result

            // The same token is also given to Marketing Cloud through PushTokenListener.
            MarketingCloudSdk.requestSdk(PushTokenListener(task))

            // Runs on the io scheduler; RegisterTokenCallback only logs the response body.
            MainApplication.getInstance().apiClientInstance.privateApiCall.updateFcmToken(userId,
                fcmToken).subscribeOn(Schedulers.io())
                .subscribe(RegisterTokenCallback())
        }

        /**
         * Reads task.result only inside ready, after onComplete has checked the task succeeded.
         */
        internal class PushTokenListener(private val task: Task<String>) :
            MarketingCloudSdk.WhenReadyListener {

            override fun ready(marketingCloudSdk: MarketingCloudSdk) {
                marketingCloudSdk.pushMessageManager.setPushToken(task.result)
            }
        }

        /**
         * Only onNext is overridden; other outcomes use ResponseObserver's defaults.
         */
        internal class RegisterTokenCallback : ResponseObserver<ApiResponse<JsonElement>?>() {

            override fun onNext(f: ApiResponse<JsonElement>?) {
                Logger.d(f?.body)
            }
        }
    }

    //
    // logout from the application, navigate to the landing page
    //
    private fun logout() {

        // clear the session
        MainApplication.getCacheManager().clearSession()

        // navigate to landing
        val i = Intent(this, LandingActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back from the landing
        // page can't return here.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
    }

    override fun onDestroy() {
        // The hub model is disposed before super.onDestroy, and it is never rebuilt for this
        // instance.
        hubModel.dispose()
        super.onDestroy()
    }
}
