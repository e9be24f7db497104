package io.ralrinia.ca.base.patron.scanandgo

import android.Manifest
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.BrandViewModel
import io.ralrinia.ca.base.patron.ScanViewModel
import io.ralrinia.ca.base.patron.menu.MenusSeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CacheManager
import unnamed.CompassViewModelFactory

/** Scan and go: a scanned barcode finds the item in the brand's menu and puts it in the basket. */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        MenusSeed.seed()
        CacheManager.getInstance(app).clear()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun scannedItemsGoToTheBasket() {
        val intent = Intent(app, ScanAndGoActivity::class.java).putExtra("scan_and_go_supported_brand_id", MenusSeed.BRAND)
        val activity = Robolectric.buildActivity(ScanAndGoActivity::class.java, intent).setup().get()
        val models = ViewModelProvider(activity, CompassViewModelFactory.instance(activity))
        val brand = models.get(BrandViewModel::class.java)
        val scanner = models.get(ScanViewModel::class.java)
        Backend.waitFor { brand.menu.value != null }
        val status = activity.findViewById<TextView>(R.id.txt_scan_status)

        scanner.onBarcodeScanned("0002")
        Backend.waitFor { CacheManager.getInstance(app).cart != null }
        val cart = CacheManager.getInstance(app).cart!!
        assertEquals(listOf("soup"), cart.items.map { it.id })
        assertEquals(3.0, MenusSeed.routes().carts.get(cart.id).getAsJsonObject("sub_total").get("amount").asDouble, 0.001)
        assertTrue(status.text.toString().contains("Soup"))

        scanner.onBarcodeScanned("0003")
        Backend.waitFor { CacheManager.getInstance(app).cart!!.items.size == 2 }
        assertEquals(4.0, CacheManager.getInstance(app).cart!!.orderSubtotalAmount, 0.001)

        scanner.onBarcodeScanned("9999")
        assertEquals(app.getString(R.string.scan_item_not_found, "9999"), status.text.toString())

        // The burger has a size to choose: its options screen opens.
        scanner.onBarcodeScanned("0001")
        assertEquals(BrandModifierActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
