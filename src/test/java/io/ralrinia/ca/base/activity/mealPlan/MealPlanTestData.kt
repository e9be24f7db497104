package io.ralrinia.ca.base.activity.mealPlan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.backend.BackendState
import io.ralrinia.backend.MealPlanRoutes
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanAuth
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiClient
import unnamed.CacheManager

/**
 * A signed-in student at a location whose first meal plan is [PLAN] (the backend stand-in knows
 * its accounts), set up the way the app keeps them: auth, public config and payment config in the
 * session store.
 */
object MealPlanTestData {
    const val LOCATION = "loc-1"
    const val PLAN = "plan-1"
    const val PLAN_NAME = "Campus Dollars"

    val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication
    val cache: CacheManager get() = CacheManager.getInstance(app)
    val routes: MealPlanRoutes get() = Backend.routes(MealPlanRoutes::class.java)

    lateinit var user: BackendState.User

    fun signIn(): BackendState.User {
        Backend.start()
        Backend.reset()
        user = Backend.state().addUser("ann@example.com", "Secret1!", "Ann", "Lee")
        cache.clear()
        cache.saveAuth(Gson().fromJson(Backend.state().issueAuth(user), Auth::class.java))
        return user
    }

    /** The location's meal plan of [type], with a validated account "bob" and one confirmed by email, "ann". */
    fun mealPlan(type: String) {
        routes.seedMealPlan(LOCATION, PLAN, PLAN_NAME, type)
        routes.seedAccount(PLAN, "bob@school.edu", "1234", "Bob's card", "25.00", null)
        routes.seedAccount(PLAN, "ann@school.edu", "5678", "Ann's card", "10.00", "ann@school.edu")
        // What the hub does for the location: the app's own request, kept in the session store.
        cache.savePublicConfig(ApiClient.getInstance().apiService.getPublicConfig(LOCATION).blockingGet())
    }

    fun paymentConfig(json: String) {
        cache.savePaymentConfig(Gson().fromJson(json, PaymentConfig::class.java))
    }

    /** How a tender of the plan is added, as the list screen receives it. */
    fun auth(): MealPlanAuth = ApiClient.getInstance().apiService.getMealPlanDetails(PLAN).blockingGet().auth

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun nextStarted(activity: Activity): Intent? {
        idle()
        return shadowOf(activity).nextStartedActivity
    }

    fun layout(recycler: RecyclerView) {
        recycler.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 1920)
    }

    /** Debounced buttons drop taps made within their interval of being set up. */
    fun waitOutDebounce() = Thread.sleep(1100)
}
