/*
 * Builds each shared widget directly from a themed context, the way screens create them in code,
 * and checks that its setters reach the child views it exposes. Each test reads those children's
 * text, drawable, visibility or enabled state after calling the widget's own methods.
 */
package io.ralrinia.compasswidget.views

import android.content.Context
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.compass_canada.boost.R
import io.ralrinia.ca.base.patron.views.BottomSheetCTA
import io.ralrinia.compasswidget.views.order.CompassOrderDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared widgets, built in code as the screens build them. */
@RunWith(RobolectricTestRunner::class)
class SharedViewsTest {

    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme)

    @Test
    fun accountMenuEntryBuiltInCodeShowsItsData() {
        val entry = AccountMenuWidget(context)
        entry.setData("Payment", R.drawable.visa)
        assertEquals("Payment", entry.menuAccount.text.toString())
        assertNotNull(entry.imgAccount.drawable)
        // The right-hand arrow exists without being set.
        assertNotNull(entry.imgRight)
    }

    @Test
    fun orderWidgetsBuiltInCodeShowTheirParts() {
        val history = CompassOrderDetails(context, null)
        history.showNoorder()
        // Showing the past orders doesn't hide the empty-order view: both stay visible until
        // hideNoorder.
        history.showPastOrder()
        assertEquals(View.VISIBLE, history.noOrderLl.visibility)
        assertEquals(View.VISIBLE, history.pastOrders.visibility)
        history.hideNoorder()
        assertEquals(View.GONE, history.noOrderLl.visibility)

        val details = CompassOrderHistoryDetail(context, null)
        details.setDeliveryFeeTotal("$2.00")
        assertEquals("$2.00", details.orderDeliveryFeeTotal.text.toString())
        // The self-checkout receipt replaces the pickup date, so showing one hides the other.
        details.showSelfCheckoutReceipt(true)
        assertEquals(View.VISIBLE, details.orderDetailsSelfCheckoutReceipt.visibility)
        assertEquals(View.GONE, details.orderDetailsPickupDate.visibility)

        val line = CompassOrderCellDetail(context, null)
        line.setOrderDetailCellQty(2)
        // The trailing comma and space are trimmed from the item list.
        line.setOrderDetailCellItemContents("Ham, Egg, ")
        assertEquals("2", line.orderDetailCellQty.text.toString())
        assertEquals("Ham, Egg", line.orderDetailCellItemContent.text.toString())
    }

    @Test
    fun basketBarCountsItems() {
        val cta = BottomSheetCTA(context)
        // The label follows the count: 1 gives item, 3 gives items.
        cta.setAmount(1)
        assertEquals("1", cta.getAmount())
        assertEquals("item", cta.getLabel())
        cta.setAmount(3)
        assertEquals("items", cta.getLabel())
    }

    @Test
    fun basketWidgetDisabledTakesNoTaps() {
        val widget = ViewBasketWidget(context, null)
        // Disabling turns off the whole layout, not just its look, so it takes no taps.
        widget.disableCTA(true)
        assertFalse(widget.layout.isEnabled)
        widget.disableCTA(false)
        assertTrue(widget.layout.isEnabled)
        widget.setPrice("$5.00")
        assertEquals("$5.00", widget.price.text.toString())
    }
}
