/*
 * Shows the status of one order, fed from whichever of three intent sources launched it: a
 * shopping cart, a confirmation order, or a bare order id from a notification. Intent extras are
 * read lazily. They are passed, together with brand and loyalty data, into a single
 * OrderStatusFragment placed in fragment_host.
 */
package io.ralrinia.ca.base.activity.status

import android.os.Bundle

import com.compass_canada.boost.R
import com.google.gson.Gson

import io.ralrinia.ca.base.fragment.status.OrderStatusFragment
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.menu.Localized
import io.ralrinia.compasswidget.responses.dh2.order.Loyalty
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

import unnamed.BaseActivity

class OrderStatusActivity: BaseActivity() {

    /**
     * Hard casts throw ClassCastException if the extra holds another type; a missing extra gives
     * null.
     */
    private val shoppingCart: ShoppingCart? by lazy {
        intent?.getSerializableExtra("order_itemKey") as ShoppingCart?
    }

    private val confirmationOrder: Order? by lazy {
        intent?.getSerializableExtra("options_key") as Order?
    }

    private val notificationOrderId: String? by lazy {
        intent?.getStringExtra("order_id")
    }

    /**
     * Takes the first non-null id in the order cart, confirmation order, notification id; with
     * none it is the empty string. For example, with no cart, a confirmation order id "A1" and a
     * notification id "B2", the result is "A1".
     */
    val currentOrderId: String by lazy {
        shoppingCart?.getOrder()?.id ?: confirmationOrder?.id ?: notificationOrderId ?: ""
    }

    var onBackPressedAction: () -> Unit = {}

    /**
     * The action runs after the default back handling and does nothing unless a caller replaces
     * it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (shouldMoveTaskToBack()) {
            moveTaskToBack(true)
        }

        setContentView(R.layout.activity_order_status)

        showOrderStatus()

    }

    fun showOrderStatus() = intent?.let {
        val brand = it.getSerializableExtra("brandObject") as? Brand
        val isOrderConfirmation = it.getBooleanExtra("isOrderConfirmation", false)
        val isActiveOrder = it.getBooleanExtra("isActiveOrder", false)
        val isPastOrder = it.getBooleanExtra("isPastOrder", false)
        // Falls back to parsing the brand_label extra as Localized JSON when no Brand object was
        // passed. A missing label makes Gson return null, so brandName is null.
        val brandName = brand?.name ?: Gson().fromJson(it.getStringExtra("brand_label"), Localized::class.java)?.toString()
        val locationBrandList = it.getSerializableExtra("locationBrandList") as LocationBrands?
        val loyaltyDetails = it.getSerializableExtra("orderDetailsLoyalty") as Loyalty?
        val transitionFragment = OrderStatusFragment.newInstance(shoppingCart, isOrderConfirmation, isActiveOrder, isPastOrder, confirmationOrder, brandName, brand, loyaltyDetails, locationBrandList, notificationOrderId, it.getBooleanExtra("showSingleTimeSlot", false))

        // Skips the commit while the activity is finishing or changing configuration, or while
        // isNavigatingAway is set. executePendingTransactions then runs the replace at once rather
        // than later.
        if (!isFinishing && !isNavigatingAway && !isChangingConfigurations) {
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction().replace(R.id.fragment_host, transitionFragment, transitionFragment.javaClass.name).commit()
            fragmentManager.executePendingTransactions()
        }
    }
}
