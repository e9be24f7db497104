/*
 * Routes the app from its launch screen to the next screen, based on the cached sign-in tokens,
 * Branch deep-link data and the extras of the launching intent. On each onStart the Branch
 * session, when one exists, is initialised, and its callback parses the referring parameters into
 * branchData and calls routeWithState. When the refresh token is invalid, routeWithState signs the
 * user out. When only the access token is invalid, it refreshes that token first. Otherwise it
 * opens a deep link, a receipt, order or check-in screen, or the default screen. isStopped is set
 * in onStart and onStop, and keeps some routes from starting screens while the activity is
 * stopped. openDefaultScreen picks its target by looking at the signed-in state, the cached
 * location and the application's current and last activities.
 */
package io.ralrinia.ca.base.patron.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import com.compass_canada.boost.R
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.salesforce.marketingcloud.MarketingCloudSdk
import io.ralrinia.ca.base.activity.brand.BrandActivity
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.activity.status.OrderStatusActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.landing.LandingActivity
import io.ralrinia.ca.base.patron.menu.MenuActivity
import io.ralrinia.compasswidget.responses.dh2.deepLink.BranchIO
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import io.ralrinia.compasswidget.responses.dh2.user.FCMToken
import io.ralrinia.compasswidget.responses.dh2.user.RefreshTokenRequest
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ApiResponse
import unnamed.AppInjector
import unnamed.BaseActivity
import unnamed.BranchCallback
import unnamed.BranchError
import unnamed.BranchSession
import unnamed.CacheManager
import unnamed.ConfigManager
import unnamed.FeatureFlags
import unnamed.LocalStorage
import unnamed.LocationCache
import unnamed.Logger
import unnamed.Navigator
import unnamed.ResponseCallback
import unnamed.ResultCallback
import io.reactivex.schedulers.Schedulers

class SplashActivity : BaseActivity() {

    /**
     * This is true from onStop until the next onStart. openDefaultScreen and openDeepLink check it
     * so that a stopped splash starts no new screen, although openDeepLink still finishes the
     * splash.
     */
    private var isStopped = false
    private lateinit var configurationManager: ConfigManager
    /**
     * This starts as a fresh BranchIO and keeps its last value when the Branch callback brings an
     * error or null parameters, so routing always gets a non-null object.
     */
    private var branchData = BranchIO()

    /**
     * The value is read from the current intent on each access, so after onNewIntent replaces the
     * intent, this getter and the ones below return the new launch's extras.
     */
    private val orderId: String?
        get() = intent?.getStringExtra("order_id")

    private val type: String?
        get() = intent?.getStringExtra("type")

    private val brandLabel: String?
        get() = intent?.getStringExtra("brand_label")

    private val brand: String?
        get() = intent?.getStringExtra("brand")

    private val location: String?
        get() = intent?.getStringExtra("location")

    private val cacheManager: CacheManager by lazy {
        CacheManager.getInstance(applicationContext)
    }

    private val locationCache: LocationCache by lazy {
        LocalStorage(applicationContext)
    }

    /**
     * The lazy value is evaluated once, on first access. It is then reused for every later routing
     * in this activity instance, including routings after onNewIntent.
     */
    private val auth: Auth? by lazy {
        cacheManager.auth
    }

    override fun onCreate(bundle: Bundle?) {
        AppInjector.inject(this)
        super.onCreate(bundle)

        // configurationManager is lateinit and must be set here, before onStart triggers routing.
        // Otherwise the receipt and order routes would throw when they first read it.
        configurationManager = MainApplication
            .getInstance()
            .remoteConfig
    }

    override fun onNewIntent(intent: Intent) {
        // Replacing the stored intent makes the extra getters, and the intent.data passed to
        // Branch on the next onStart, use the new launch instead of the original one.
        this.intent = intent
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // The flag is reset before initBranchSession so that routing started from this start may
        // launch screens.
        isStopped = false

        initBranchSession()
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    private fun initBranchSession() {
        BranchSession.getInstance()?.run {
            // The timeout is set before initSession so that it applies to this session request.
            setRequestTimeout(5000)

            initSession(BranchCallback { referringParams: JSONObject?, error: BranchError? ->
                if (error == null) {
                    Logger.d("BRANCH SDK%s", referringParams.toString())
                    // A null referringParams leaves branchData unchanged. Otherwise Gson parses
                    // the JSON text into a new BranchIO that replaces the old one.
                    branchData = referringParams?.let {
                        Gson().fromJson(
                            it.toString(),
                            BranchIO::class.java
                        )
                    } ?: branchData
                } else {
                    Logger.d("BRANCH SDK%s", error.message)
                }

                // Routing runs on both outcomes, so a Branch error still leads to a screen, using
                // the previous branchData.
                routeWithState(
                    auth,
                    branchData,
                    orderId,
                    type,
                    brandLabel
                )
            }, intent.data, this@SplashActivity)
        }
    }

    /**
     * Checks are taken in priority order: an invalid refresh token, an invalid access token, a
     * clicked deep link, a notification type, an order id, and otherwise the delayed default
     * screen. Example: a valid refresh token, an expired access token and type receipt_order with
     * order id 42 lead to a refresh first, and then the receipt for 42 opens.
     */
    private fun routeWithState(
        auth: Auth?,
        branch: BranchIO,
        orderId: String?,
        type: String?,
        brandLabel: String?,
    ) {
        // A null auth or a null token part counts as invalid, so a user with nothing cached takes
        // the sign-out branch.
        val refreshTokenStatus = auth?.refresh?.isTokenValid ?: false
        val accessTokenStatus = auth?.access?.isTokenValid ?: false

        when {
            !refreshTokenStatus -> {
                logoutUserAndCancelJobs()
                openDefaultScreen(branch)
            }
            !accessTokenStatus -> {
                refreshTokenAndRoute(
                    refreshToken = auth?.refresh?.token,
                    orderId = orderId,
                    branch,
                    type = type,
                    brandLabel = brandLabel
                )
            }
            branch.isLinkClicked -> openDeepLink(branch)
            // An unknown type string goes to the default screen. receipt_order with a null orderId
            // opens nothing here.
            type != null -> {
                when (type) {
                    "receipt_empty" ->
                        openReceiptEmpty(branch)
                    "receipt_processing" ->
                        openReceiptProcessing(branch)
                    "receipt_order" ->
                        orderId?.let {
                            openReceiptOrder(orderId, brandLabel)
                        }
                    "error_checkin" ->
                        openCheckinError(branch)
                    else ->
                        openDefaultScreen(branch)
                }
            }
            // This branch is reached only when no type is given, so a type takes priority over an
            // order id.
            orderId != null -> {
                openOrderDetails(orderId)
            }
            else -> {
                // Only this last branch is delayed. The default screen is posted to the current
                // thread's looper and opens 800 milliseconds later.
                Handler().postDelayed(
                    {
                        openDefaultScreen(branch)
                    },
                    800
                )
            }
        }
    }

    private fun clearCache() {
        cacheManager.clear()
    }

    /**
     * The user is signed out locally. When the Boost flag is on, the Marketing Cloud contact key
     * is replaced first.
     */
    private fun logoutUserAndCancelJobs() {
        if (FeatureFlags.isEnabled("Boost")) {
            MarketingCloudSdk.requestSdk { marketingCloudSdk ->
                val manager = marketingCloudSdk.registrationManager
                manager.edit().setContactKey("none").commit()
            }
        }

        val fcmToken = FCMToken()
        fcmToken.fcmToken = ""

        // The user is read before clearCache below, because it supplies the id for the request.
        val user = CacheManager.getInstance(MainApplication.getInstance()).user
        // The cache is cleared at once, so callers route signed out; the request then clears the
        // FCM token of the cached user id, when there is one.
        clearCache()
        // The request is subscribed on the io scheduler and is not disposed here, so it is not
        // tied to this activity's lifecycle.
        user?.id?.let { id ->
            MainApplication.getInstance().apiClientInstance.apiService.updateFcmToken(
                id,
                fcmToken
            )
                .subscribeOn(Schedulers.io())
                .subscribe(object : ResponseCallback<ApiResponse<JsonElement?>?> {
                    override fun onSuccess(dataStoreFCMTokenAPIResponse: ApiResponse<JsonElement?>?) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        }
    }

    /**
     * A new Auth is requested for the refresh token, then routing uses the same priorities as
     * routeWithState without the token checks. On failure the user is signed out and the default
     * screen opens. A null refresh token is still sent in the request.
     */
    private fun refreshTokenAndRoute(
        refreshToken: String?,
        orderId: String?,
        branch: BranchIO,
        type: String?,
        brandLabel: String?,
    ) {
        val request = RefreshTokenRequest(refreshToken)
        ApiClient.getInstance().refreshToken(request, object : ResultCallback<Auth> {
            override fun onSuccess(data: Auth) {
                // When a cached user exists without a birthday, the birthday in the new profile is
                // cleared before saving. Example: the cached birthday is null and the response has
                // one, so the saved profile's birthday is null.
                if (cacheManager.user != null && cacheManager.user?.birthday == null) {
                    data.profile?.birthday = null
                }

                cacheManager.saveAuth(data)
                Logger.d("Refresh token is updating")

                // Unlike routeWithState, error_checkin goes to the default screen here. An order
                // id also goes straight to Navigator, without checking the current activity or
                // finishing the splash.
                when {
                    branch.isLinkClicked -> openDeepLink(branch)
                    type != null -> {
                        when (type) {
                            "receipt_order" ->
                                orderId?.let {
                                    openReceiptOrder(it, brandLabel)
                                }
                            "receipt_empty" ->
                                openReceiptEmpty(branch)
                            "receipt_processing" ->
                                openReceiptProcessing(branch)
                            else ->
                                openDefaultScreen(branch)
                        }
                    }
                    orderId != null -> {
                        Navigator.openOrderDetails(
                            this@SplashActivity,
                            orderId,
                            configurationManager.isStaging,
                            configurationManager.environment,
                            false
                        )
                    }
                    else -> openDefaultScreen(branch)
                }
            }

            override fun onError(throwable: Throwable) {
                logoutUserAndCancelJobs()
                openDefaultScreen(branch)
            }
        })
    }

    /**
     * A logged-in user with a cached current location goes to main navigation with that location
     * id, and the splash finishes. Otherwise the outcome depends on the application's current and
     * last activities.
     */
    private fun openDefaultScreen(branch: BranchIO) {
        val id = if (cacheManager.isLoggedIn) locationCache.currentLocation?.id else null
        when {
            id != null -> {
                val intent = Intent(this, MainNavigation::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP reuses a MainNavigation already in the task and removes
                // the activities above it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The extra key comes from a string resource, so the receiver must read it with
                // the same resource.
                intent.putExtra(getString(R.string.last_location), id)
                startActivity(intent)

                finish()
            }
            else -> {
                // Either reference may be null and get() may return null. A null activity matches
                // neither LandingActivity check.
                val currentRef = MainApplication.getInstance().currentActivity
                val currentActivity: Activity? = currentRef?.get()

                val lastRef = MainApplication.getInstance().lastActivity
                val lastActivity: Activity? = lastRef?.get()

                when {
                    // When landing is current but was not also the previous activity, the splash
                    // only finishes, with no transition animation.
                    currentActivity is LandingActivity &&
                        lastActivity !is LandingActivity -> {
                        finish()
                        overridePendingTransition(0, 0)
                    }
                    // When landing is both the current and the last activity, main is opened
                    // through Navigator instead.
                    currentActivity is LandingActivity -> {
                        Navigator.openMain(this)
                        overridePendingTransition(0, 0)
                    }
                    // Branch data is passed as JSON only for a clicked link, and as null
                    // otherwise. A stopped splash falls to the empty branch and starts nothing.
                    !isStopped -> {
                        Navigator.openBranchLink(
                            this,
                            if (branch.isLinkClicked) Gson().toJson(branch) else null
                        )
                        overridePendingTransition(0, 0)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * This helper and the two below it open their screen only for a logged-in user, and fall back
     * to the default screen otherwise.
     */
    private fun openCheckinError(branch: BranchIO) {
        if (cacheManager.isLoggedIn) {
            // brand and location are read from the current intent and may be null.
            Navigator.openCheckinError(this, brand, location)
        } else {
            openDefaultScreen(branch)
        }
    }

    private fun openReceiptEmpty(branch: BranchIO) {
        if (cacheManager.isLoggedIn) {
            Navigator.openReceiptEmpty(this)
        } else {
            openDefaultScreen(branch)
        }
    }

    private fun openReceiptProcessing(branch: BranchIO) {
        if (cacheManager.isLoggedIn) {
            Navigator.openReceiptProcessing(this)
        } else {
            openDefaultScreen(branch)
        }
    }

    /**
     * A receipt opens unless an OrderStatusActivity that is not destroyed already holds this order
     * id in its intent extra. In that case the splash only finishes.
     */
    private fun openReceiptOrder(orderId: String, brandLabel: String?) {
        val currentRef = MainApplication.getInstance().currentActivity
        val currentActivity: Activity? = currentRef?.get()

        when {
            currentActivity !is OrderStatusActivity -> {
                Navigator.openReceiptOrder(
                    this,
                    orderId,
                    configurationManager.isStaging,
                    configurationManager.environment,
                    true,
                    brandLabel
                )
            }
            // The smart cast makes currentActivity an OrderStatusActivity here, so its lifecycle
            // and launch intent can be read.
            currentActivity.lifecycle.currentState == Lifecycle.State.DESTROYED ||
                currentActivity.intent.getStringExtra("order_id") != orderId -> {
                Navigator.openReceiptOrder(
                    this,
                    orderId,
                    configurationManager.isStaging,
                    configurationManager.environment,
                    true,
                    brandLabel
                )
            }
            else -> finish()
        }
    }

    /**
     * The check matches openReceiptOrder but compares the existing screen's currentOrderId, and
     * the splash finishes in every branch.
     */
    private fun openOrderDetails(orderId: String) {
        val currentRef = MainApplication.getInstance().currentActivity
        val currentActivity: Activity? = currentRef?.get()

        when {
            currentActivity !is OrderStatusActivity -> {
                Navigator.openOrderDetails(
                    this,
                    orderId,
                    configurationManager.isStaging,
                    configurationManager.environment,
                    false
                )
                finish()
            }
            currentActivity.lifecycle.currentState == Lifecycle.State.DESTROYED ||
                currentActivity.currentOrderId != orderId -> {
                Navigator.openOrderDetails(
                    this,
                    orderId,
                    configurationManager.isStaging,
                    configurationManager.environment,
                    false
                )
                finish()
            }
            else -> finish()
        }
    }

    /**
     * Two logged-in link kinds are recognised from referringLink. A menu link for the current
     * location opens main navigation with a menu or brand screen on top. An account link opens
     * main navigation with MAIN_ACCOUNT_DEEPLINK set. Any other case goes to the default screen.
     */
    private fun openDeepLink(branch: BranchIO) {
        when {
            cacheManager.isLoggedIn &&
                branch.referringLink.contains("/menu") &&
                locationCache.currentLocation?.id == branch.locationId -> {
                if (!isStopped) {
                    val intent = Intent(this, MainNavigation::class.java)
                    // The remote config flag picks MenuActivity or BrandActivity, and either one
                    // receives the brand and menu ids from the link.
                    val intentBrand = if (MainApplication.getInstance()
                        .remoteConfig.useMenuV2()
                    ) {
                        Intent(this, MenuActivity::class.java)
                    } else {
                        Intent(this, BrandActivity::class.java)
                    }

                    intentBrand.putExtra("deepLinkBrandId", branch.brandId)
                    intentBrand.putExtra("deepLinkMenuId", branch.menuId)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // startActivities puts main navigation below the menu screen in the back
                    // stack, so pressing back from the menu returns to main.
                    startActivities(arrayOf(intent, intentBrand))
                }
                // The splash finishes even when it is stopped, though no screen is started then.
                finish()
            }
            cacheManager.isLoggedIn &&
                branch.referringLink.contains("/account") -> {
                if (!isStopped) {
                    val intent = Intent(this, MainNavigation::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("MAIN_ACCOUNT_DEEPLINK", true)
                    startActivity(intent)
                }
                finish()
            }
            else -> openDefaultScreen(branch)
        }
    }
}
