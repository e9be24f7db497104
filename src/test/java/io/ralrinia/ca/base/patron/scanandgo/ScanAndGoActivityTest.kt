/*
 * Robolectric test of ScanAndGoActivity for the grill brand. The BrandViewModel first loads the
 * seeded menu. Synthetic camera frames carrying Code 128 barcodes are then pushed through the
 * shadow Camera's preview callback. Each frame's outcome is read from the cached cart, the
 * backend's stored cart lines and the status text. The cases are an added item, a repeated code
 * that is added again only after a frame without it, an unknown code, and an item that needs
 * option choices.
 */
package io.ralrinia.ca.base.patron.scanandgo

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.compass_canada.boost.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.BrandViewModel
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
import org.robolectric.util.ReflectionHelpers
import unnamed.CacheManager
import unnamed.CompassViewModelFactory

/** Scan and go: a barcode in a camera frame finds the item in the brand's menu and puts it in the basket. */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        MenusSeed.seed()
        CacheManager.getInstance(app).clear()
        // The camera permission is granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun scannedItemsGoToTheBasket() {
        val intent = Intent(app, ScanAndGoActivity::class.java).putExtra("scan_and_go_supported_brand_id", MenusSeed.BRAND)
        val activity = Robolectric.buildActivity(ScanAndGoActivity::class.java, intent).setup().get()
        // Using the same owner and factory as the activity returns the activity's existing
        // BrandViewModel; its menu value is non-null once the menu has loaded.
        val brand = ViewModelProvider(activity, CompassViewModelFactory.instance(activity)).get(BrandViewModel::class.java)
        // The Camera is reached by reflection through the fields named presenter and camera, then
        // shadowed so frames can be injected.
        val camera = shadowOf(ReflectionHelpers.getField<Camera>(ReflectionHelpers.getField<Any>(activity, "presenter"), "camera"))
        Backend.waitFor { brand.menu.value != null }
        val status = activity.findViewById<TextView>(R.id.txt_scan_status)

        // "0002" is the soup's barcode; its active sale price of 3.0 is what the backend's
        // sub_total must show.
        camera.invokePreviewCallback(frame("0002"))
        Backend.waitFor { CacheManager.getInstance(app).cart != null }
        val cart = CacheManager.getInstance(app).cart!!
        assertEquals(listOf("soup"), cart.items.map { it.id })
        assertEquals(3.0, MenusSeed.routes().carts.get(cart.id).getAsJsonObject("sub_total").get("amount").asDouble, 0.001)
        assertTrue(status.text.toString().contains("Soup"))

        camera.invokePreviewCallback(frame("0003"))
        Backend.waitFor { CacheManager.getInstance(app).cart!!.items.size == 2 }
        // Soup at 3.0 plus cola at 2.0 with 50 % off gives 3.0 + 1.0 = 4.0.
        assertEquals(4.0, CacheManager.getInstance(app).cart!!.orderSubtotalAmount, 0.001)

        // Held in view for another frame it isn't added again; after a frame without it, it is.
        camera.invokePreviewCallback(frame("0003"))
        // A frame of all-zero bytes, which contains no barcode.
        camera.invokePreviewCallback(ByteArray(640 * 480 * 3 / 2))
        camera.invokePreviewCallback(frame("0003"))
        // lines counts the item array of the backend cart, read fresh on each call. The wait needs
        // the local and backend counts to agree before three is asserted.
        val lines = { MenusSeed.routes().carts.get(cart.id).getAsJsonArray("items").size() }
        Backend.waitFor { CacheManager.getInstance(app).cart!!.items.size >= 3 && lines() == CacheManager.getInstance(app).cart!!.items.size }
        assertEquals(3, lines())

        camera.invokePreviewCallback(frame("9999"))
        // Asserted without a wait, so the not-found status must already be set when the callback
        // returns.
        assertEquals(app.getString(R.string.scan_item_not_found, "9999"), status.text.toString())

        // The burger has a size to choose: its options screen opens.
        camera.invokePreviewCallback(frame("0001"))
        // The burger's size option has min 1, so it cannot go straight into the basket.
        assertEquals(BrandModifierActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** An NV21 preview frame (640x480, the camera's default size) showing the code as a Code 128 barcode. */
    private fun frame(code: String): ByteArray {
        // Encodes the code as a 640x480 bit matrix, one bit per pixel.
        val bars = MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 640, 480)
        // The first 640*480 bytes are the Y plane. A byte is 0 (black) where the matrix bit at
        // column i % 640, row i / 640 is set, and -1 (0xFF, white) otherwise; i = 1281, for
        // example, reads column 1, row 2. The remaining half-size chroma block is all -128 (0x80),
        // which carries no colour.
        return ByteArray(640 * 480 * 3 / 2) { i -> if (i >= 640 * 480) -128 else if (bars.get(i % 640, i / 640)) 0 else -1 }
    }
}
