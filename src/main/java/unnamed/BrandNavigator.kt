package unnamed

import android.content.Context
import android.content.Intent
import io.ralrinia.ca.base.activity.brand.BrandActivity
import io.ralrinia.ca.base.patron.menu.MenuActivity
import io.ralrinia.ca.base.patron.self.checkout.SelfCheckoutActivity
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

/**
 * Opens a brand: a self-checkout-only brand (frictionless, no pickup or delivery) opens self
 * checkout; any other its menu, on the newer menu screen or the older one as [BrandConfig] says.
 */
object BrandNavigator {

    @JvmStatic
    fun open(context: Context, brand: Brand, brandConfig: BrandConfig) {
        val supports = brand.`is`
        val intent = if (supports != null && supports.frictionlessSupported && !supports.pickupSupported && !supports.deliverySupported) {
            Intent(context, SelfCheckoutActivity::class.java).putExtra("brandObject", brand).putExtra("brand", brand.id)
        } else if (brandConfig.useMenuV2) {
            Intent(context, MenuActivity::class.java).putExtra("deepLinkBrandId", brand.id)
        } else {
            Intent(context, BrandActivity::class.java).putExtra("brandObject", brand)
        }
        context.startActivity(intent)
    }
}
