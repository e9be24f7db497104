/*
 * Runs scan and go on an activity's lifecycle. The camera opens on resume and is released on
 * pause. Each preview frame is decoded with ZXing, and a barcode that newly comes into view is
 * posted to ScanViewModel. The observer of that LiveData looks the barcode up in the menu that
 * BrandViewModel loaded. The item is then added to the cart through ApiClient and cached in
 * CacheManager, or it opens the options screen. cartSummary drives the bottom button, and the
 * status TextView reports each outcome.
 */
package io.ralrinia.ca.base.patron

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.SurfaceView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.compass_canada.boost.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import io.ralrinia.ca.base.patron.views.BottomSheetCTA
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.CartItemsRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.RequestItem
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import java.io.IOException
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.CacheManager
import unnamed.CartViewModel
import unnamed.CompassViewModelFactory
import unnamed.SingleItemMenu
import unnamed.hide
import unnamed.show

/**
 * Scan and go: runs the camera preview while the screen is in front, and acts on each barcode the
 * scanner reads. The item with that barcode in the brand's menu is added to the basket (one unit),
 * or, when it has options to choose or the basket holds another brand, its options screen opens.
 * The bottom button shows the basket's count and opens it.
 */
class ScanAndGoPresenter(
    private val activity: AppCompatActivity,
    private val cartViewModel: CartViewModel,
    private val brandViewModel: BrandViewModel,
    private val navigator: ScanAndGoNavigator
) : LifecycleObserver {

    /**
     * Activity-scoped, so ScanAndGoBrandController gets the same instance and its
     * supportedBrandId.
     */
    private val scanViewModel = ViewModelProvider(activity, CompassViewModelFactory.instance(activity))
        .get(ScanViewModel::class.java)
    private val cacheManager = CacheManager.getInstance(activity)
    private var camera: Camera? = null
    /**
     * One reader is reused for every frame. Frames all arrive on the main thread, so it is never
     * used by two threads at once.
     */
    private val reader = MultiFormatReader()
    /** The barcode in the last frame: acted on once while it stays in view. */
    private var inView: String? = null

    init {
        // Registers the @OnLifecycleEvent methods, so the camera follows resume and pause without
        // calls from the activity.
        activity.lifecycle.addObserver(this)
        scanViewModel.scannedBarcode.observe(activity) { barcode ->
            if (barcode != null) {
                scanViewModel.onBarcodeHandled()
                onScanned(barcode)
            }
        }
        val bottomCta = activity.findViewById<BottomSheetCTA>(R.id.bottom_cta_button)
        bottomCta?.clickListener = { navigator.openBasket() }
        // A null summary or an empty basket hides the button. Otherwise it shows the summary
        // total.
        cartViewModel.cartSummary.observe(activity) { summary ->
            if (summary != null && summary.hasItems) {
                bottomCta?.show()
                bottomCta?.setAmount(summary.total)
            } else {
                bottomCta?.hide()
            }
        }
    }

    /** Back leaves scan and go (the basket is kept). */
    fun handleBack() {
        navigator.close()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Reloads the cached basket each time the screen comes to the front, so the bottom button
        // starts from the same cart that addToBasket writes.
        cartViewModel.shoppingCart.value = cacheManager.cart
        startCamera()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Stops and releases the camera so it is free while the screen is paused. Clearing the
        // field lets startCamera open it again on the next resume.
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    private fun startCamera() {
        // A camera that is already open is kept as it is.
        if (camera != null) return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without permission, no camera opens on this resume. The result comes back to the
            // activity under CAMERA_REQUEST.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
            return
        }
        val opened = try {
            // If the camera cannot be opened, the RuntimeException gives null, camera stays null,
            // and the next resume tries again.
            Camera.open()
        } catch (e: RuntimeException) {
            null
        } ?: return
        try {
            activity.findViewById<SurfaceView>(R.id.camera_preview)?.let { opened.setPreviewDisplay(it.holder) }
            // The size is read once, and each frame is decoded with these dimensions.
            val size = opened.parameters.previewSize
            // Frames come on the thread that opened the camera (the main thread), in NV21.
            opened.setPreviewCallback { frame, _ ->
                val barcode = decode(frame, size.width, size.height)
                // A barcode is posted only when it differs from the previous frame's result. For
                // frames A, A, no code, A, posts happen on the first and the fourth, because a
                // frame with no code resets inView to null.
                if (barcode != null && barcode != inView) scanViewModel.onBarcodeScanned(barcode)
                inView = barcode
            }
            opened.startPreview()
        } catch (e: IOException) {
            status(activity.getString(R.string.scan_camera_unavailable))
        }
        camera = opened
    }

    private fun decode(frame: ByteArray, width: Int, height: Int): String? = try {
        // Reads the leading width × height bytes of the frame (the luminance plane of NV21) over
        // the whole frame, without mirroring. A frame with no readable code gives null.
        reader.decode(BinaryBitmap(HybridBinarizer(PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)))).text
    } catch (e: ReaderException) {
        null
    }

    private fun onScanned(barcode: String) {
        val brand = brandViewModel.brand.value
        val menu = brandViewModel.menu.value
        // A scan that comes before the brand and its menu have loaded is only reported; it is not
        // retried.
        if (brand == null || menu == null) {
            status(activity.getString(R.string.update_menu))
            return
        }
        val item = menu.findItemByBarcode(barcode)
        val group = menu.groups.firstOrNull { it.items.contains(item) }
        // Covers a barcode that is not in the menu and an item that no group contains.
        if (item == null || group == null) {
            status(activity.getString(R.string.scan_item_not_found, barcode))
            return
        }
        val itemMenu = SingleItemMenu.of(menu, group, item)
        // An item with any mandatory option goes to its options screen. Otherwise it is added
        // directly.
        if (item.options.any { it.isMandatory }) {
            navigator.openItem(brand, itemMenu)
        } else {
            addToBasket(brand, itemMenu, item)
        }
    }

    /**
     * Adds one unit of item, with the single-item menu's id and the brand's id in its meta.
     */
    private fun addToBasket(brand: Brand, itemMenu: Menu, item: Item) {
        val request = RequestItem()
        request.setMeta(RequestItem.Meta(itemMenu.id, brand.id))
        request.setId(item.id)
        request.setQuantity(1)
        request.setLabel(item.label)
        val callback = object : ApiCallback<ShoppingCart> {
            override fun onSuccess(result: ShoppingCart) {
                // Tags the first line for this item that has no brand yet, which is the line just
                // added; lines already tagged are left unchanged. The new line gets an empty set
                // of chosen options.
                result.items.firstOrNull { it.id == item.id && it.associateBrand == null }?.let { line ->
                    line.associateMenu = itemMenu
                    line.associateBrand = brand
                    line.associateChoosenOptions = HashMap()
                }
                result.`is`.type = "pickup"
                // Written to the cache before the LiveData, so the next onResume reloads this same
                // cart.
                cacheManager.cart = result
                cartViewModel.shoppingCart.value = result
                status(activity.getString(R.string.scan_item_added, item.labelEn))
            }

            override fun onError(error: Throwable) {
                status(activity.getString(R.string.menu_error))
            }
        }
        val cart = cacheManager.cart
        when {
            // Creates a cart when nothing is cached or the cached cart has no id.
            cart?.id == null ->
                ApiClient.getInstance().createCart(itemMenu.id, brand.id, false, brand.marketPlaceId, request, callback)
            // Adds to the cached cart only when it belongs to the same brand.
            cart.brand == brand.id ->
                ApiClient.getInstance().updateCart(cart.id, CartItemsRequest(request), false, -1, true, callback)
            // A basket of another brand: the options screen asks before replacing it.
            else -> navigator.openItem(brand, itemMenu)
        }
    }

    private fun status(text: String) {
        // Does nothing if the layout has no status TextView.
        activity.findViewById<TextView>(R.id.txt_scan_status)?.text = text
    }

    private companion object {
        /**
         * Request code for the camera permission request in startCamera.
         */
        const val CAMERA_REQUEST = 31
    }
}
