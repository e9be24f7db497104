/*
 * Shows a two-tab picker for pickup or delivery and passes the chosen ServiceOption to a callback
 * supplied by the caller. The init block tags the first two tabs of the inflated layout with
 * Pickup and Delivery. The shared listener turns a selected tab's tag back into that option.
 * updateTabs removes or selects tabs from a ServiceSelectorState while that listener is detached,
 * so those changes never reach the callback.
 */
package io.ralrinia.ca.base.patron.views.epoxy.brands

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.compass_canada.boost.R
import com.google.android.material.tabs.TabLayout
import unnamed.BrandsContract.ServiceOption
import unnamed.ServiceSelectorState
import unnamed.StateView
import io.ralrinia.ca.base.patron.views.epoxy.brands.TabSelectedListener
import unnamed.TooltipText
import unnamed.setTooltipText

internal class ServiceSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StateView {
    /**
     * Defaults to a no-op, so any selection made before setOnServiceSelectedListener is called is
     * dropped.
     */
    private var onServiceSelectedListener: (ServiceOption) -> Unit = {}
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tabs) }
    private val tabSelectedListener = object : TabSelectedListener() {
        // A tab without a ServiceOption tag is ignored.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            (tab?.tag as? ServiceOption)?.let(onServiceSelectedListener)
        }
    }

    init {
        inflate(context, R.layout.patron_service_selector, this)
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        tabLayout.getTabAt(0)?.apply {
            tag = ServiceOption.Pickup
            view.setTooltipText(TooltipText(tabLayout.context.getString(R.string.label_browse_pickup_brands)))
        }
        tabLayout.getTabAt(1)?.apply {
            tag = ServiceOption.Delivery
            view.setTooltipText(TooltipText(tabLayout.context.getString(R.string.label_browse_delivery_brands)))
        }
    }

    fun setOnServiceSelectedListener(listener: (ServiceOption) -> Unit) {
        this.onServiceSelectedListener = listener
    }

    /**
     * The tabs are gathered into a list before any are removed, so removing the first tab does not
     * shift the second out of reach. For example, pickupAvailable false with deliverySelected true
     * removes the Pickup tab and selects Delivery. A removed tab is not added back by later calls.
     */
    fun updateTabs(state: ServiceSelectorState) {
        // Detached so that the removeTab and select calls below change the tabs without firing the
        // callback.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)

        (0..1).mapNotNull(tabLayout::getTabAt)
            .forEach { tab ->
                when (tab.tag) {
                    ServiceOption.Pickup -> {
                        if (!state.pickupAvailable) {
                            tabLayout.removeTab(tab)
                        } else if (state.pickupSelected) {
                            tab.select()
                        }
                    }

                    ServiceOption.Delivery -> {
                        if (!state.deliveryAvailable) {
                            tabLayout.removeTab(tab)
                        } else if (state.deliverySelected) {
                            tab.select()
                        }
                    }
                }
            }
        // Reattached only after every change, so later user taps report again.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        tabLayout.invalidate()
    }
}
