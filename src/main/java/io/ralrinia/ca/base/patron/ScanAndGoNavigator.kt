package io.ralrinia.ca.base.patron

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.ca.base.patron.scanandgo.ScanAndGoActivity
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.menu.Menu

/** Where scan and go goes: the scanner for a brand, an item's options, the basket, or back. */
class ScanAndGoNavigator(private val context: Context) {

    /** The scanner for brand [brandId]. */
    fun openScanAndGo(brandId: String) {
        context.startActivity(
            Intent(context, ScanAndGoActivity::class.java).putExtra("scan_and_go_supported_brand_id", brandId)
        )
    }

    /** The options screen of the item [menu] holds (group 0, item 0). */
    fun openItem(brand: Brand, menu: Menu) {
        context.startActivity(
            Intent(context, BrandModifierActivity::class.java)
                .putExtra("bundlemodifymode", false)
                .putExtra("bundleCurrentBrand", Gson().toJson(brand))
                .putExtra("bundleMenu", Gson().toJson(menu))
        )
    }

    fun openBasket() {
        context.startActivity(Intent(context, BasketAndCheckoutActivity::class.java))
    }

    fun close() {
        (context as? Activity)?.finish()
    }
}
