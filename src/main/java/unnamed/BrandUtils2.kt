package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.utils.BrandUtils

/**
 * Brand checks on top of BrandUtils.
 */
object BrandUtils2 {

    /**
     * True when the brand takes no mobile orders at all: no brand, or neither pickup nor delivery
     * is supported. A brand that is only closed right now is still available.
     */
    @JvmStatic
    fun isUnavailable(brand: Brand?): Boolean =
        BrandUtils.getConsolidatedBrandStatus(brand) == BrandUtils.PICKUP_NA_DELIVERY_NA
}
