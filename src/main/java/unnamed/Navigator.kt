package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.activity.status.OrderStatusActivity
import io.ralrinia.ca.base.patron.details.PatronOrderDetailsActivity
import io.ralrinia.ca.base.patron.landing.LandingActivity
import io.ralrinia.ca.base.patron.self.checkout.SelfCheckoutActivity
import io.ralrinia.ca.base.patron.self.checkout.emptyreceipt.EmptyReceiptActivity
import io.ralrinia.ca.base.patron.self.checkout.receipt.CheckedOutActivity
import io.ralrinia.ca.base.patron.splash.SplashActivity
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** Where the start (the splash and push notifications) and the orders tab send the user. */
object Navigator {

    /** Builds the intent a push notification opens: the splash, with the push's extras. */
    class Router {
        fun createIntent(context: Context, fill: (Intent) -> Unit): Intent =
            Intent(context, SplashActivity::class.java).also(fill)

        /** Applied to a notification's intent: it is started from outside any task. */
        val intentConfigurer: (Intent) -> Unit = { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }

    @JvmStatic
    val router = Router()

    /** The main screen. */
    @JvmStatic
    fun openMain(activity: Activity) {
        activity.startActivity(Intent(activity, MainNavigation::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }

    /**
     * The landing screen (sign in / sign up, or the location choice when signed in); [branch] is
     * the clicked deep link's data as JSON, or null.
     */
    @JvmStatic
    fun openBranchLink(activity: Activity, branch: String?) {
        val intent = Intent(activity, LandingActivity::class.java)
        branch?.let { intent.putExtra(EXTRA_BRANCH, it) }
        activity.startActivity(intent)
        activity.finish()
    }

    /** An order's status screen. */
    @JvmStatic
    fun openOrderDetails(
        context: Context,
        orderId: String,
        isStaging: Boolean,
        environment: String?,
        isNotificationOrder: Boolean
    ) {
        context.startActivity(orderIntent(context, orderId, isNotificationOrder))
    }

    /**
     * A past order's details, with its reorder, once its brand is fetched (the header shows its
     * name); the screen loads the order's cart by its id.
     */
    @JvmStatic
    fun openPastOrder(context: Context, order: Order) {
        BrandsRepo(ApiClient.getInstance()).getBrand(order.locationBrand.orEmpty()).subscribe { brand ->
            // The details header shows the cart's locationBrandId: the brand's name.
            val cart = ShoppingCart().apply { id = order.shoppingcart; this.order = order; locationBrandId = brand.data?.name }
            context.startActivity(
                Intent(context, PatronOrderDetailsActivity::class.java)
                    .putExtra("order_itemKey", cart)
                    .putExtra("isPastOrder", true)
            )
        }
    }

    /** An order's receipt (its status screen) from a receipt push. */
    @JvmStatic
    fun openReceiptOrder(
        context: Context,
        orderId: String,
        isStaging: Boolean,
        environment: String?,
        isNotificationOrder: Boolean,
        brandLabel: String?
    ) {
        val intent = orderIntent(context, orderId, isNotificationOrder)
        brandLabel?.let { intent.putExtra("brand_label", it) }
        context.startActivity(intent)
    }

    /** The self-checkout receipt for a visit with nothing bought. */
    @JvmStatic
    fun openReceiptEmpty(context: Context) {
        context.startActivity(Intent(context, EmptyReceiptActivity::class.java))
    }

    /** The self-checkout receipt while the visit's order is processed. */
    @JvmStatic
    fun openReceiptProcessing(context: Context) {
        context.startActivity(Intent(context, CheckedOutActivity::class.java))
    }

    /** Self checkout showing its check-in error for [brand] at [location]. */
    @JvmStatic
    fun openCheckinError(context: Context, brand: String?, location: String?) {
        val intent = Intent(context, SelfCheckoutActivity::class.java)
        intent.putExtra("brand", brand)
        intent.putExtra("location", location)
        intent.putExtra("error_checkin", true)
        context.startActivity(intent)
    }

    private fun orderIntent(context: Context, orderId: String, isNotificationOrder: Boolean): Intent =
        Intent(context, OrderStatusActivity::class.java)
            .putExtra("order_id", orderId)
            .putExtra("isNotificationOrder", isNotificationOrder)

    const val EXTRA_BRANCH = "branch"
}
