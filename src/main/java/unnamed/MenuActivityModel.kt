/*
 * Every rule here reads the cached service mode at call time, so filterBrandMenus and
 * createBrandHeader follow whatever mode is cached when they run. createBrandHeader narrows
 * delivery further to brands that support it, then hands that choice to serviceHours, and all
 * shown texts come from the StringResolver.
 */
package unnamed

import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Fee
import java.util.Locale

/**
 * The menu screen's brand rules: the menus of the current service mode (1 delivery, else pickup)
 * and the header texts. While online ordering is on and the brand is open the header shows the
 * wait for the next slot; otherwise today's hours of the service mode.
 */
class MenuActivityModel(
    private val cacheManager: CacheManager,
    private val configurationManager: ConfigManager,
    private val stringResolver: StringResolver
) {

    /**
     * Only the value 1 means delivery; any other cached value counts as pickup.
     */
    private fun isDelivery(): Boolean = cacheManager.serviceMode == 1

    /**
     * A null list gives an empty one. In delivery mode a menu flagged only for pickup is dropped,
     * and the reverse holds in pickup mode.
     */
    fun filterBrandMenus(menus: List<BrandMenu>?): List<BrandMenu> =
        menus.orEmpty().filter { if (isDelivery()) it.isDelivery else it.isPickup }

    fun createBrandHeader(brand: Brand): BrandHeader {
        // The header uses delivery only when the mode is delivery and the brand's
        // deliverySupported is exactly true. A null flag or a null `is` falls back to pickup
        // hours, with isDeliveryAvailable false.
        val delivery = isDelivery() && brand.`is`?.deliverySupported == true
        val hours = serviceHours(brand, delivery)
        // Missing brand fields become empty strings or a default Fee. In the accessibility
        // description each "-" of the hours text is replaced by the label_to string.
        return BrandHeader(
            name = brand.name ?: "",
            imageUrl = brand.style?.logo ?: "",
            locationDescription = brand.brandLocationDescription ?: "",
            serviceHours = hours,
            serviceHoursContentDescription = hours.replace("-", stringResolver.getString(R.string.label_to)),
            serviceFee = brand.config?.privateConfig?.serviceFee ?: Fee(),
            deliveryFee = brand.config?.privateConfig?.deliveryFee ?: Fee(),
            isDeliveryAvailable = delivery
        )
    }

    private fun serviceHours(brand: Brand, delivery: Boolean): String {
        val status = if (delivery) brand.deliveryStatus else brand.pickupStatus
        // The wait text applies only while online ordering is on and the status of the chosen mode
        // is OPENED. Every other case falls through to today's hours.
        if (configurationManager.isOnlineOrdering && status == Brand.BrandStatus.OPENED) {
            val wait = Brand.calculateWaitTimeDuration(brand.timeSlots, delivery)
            return when {
                // The null checks come first, so the two title strings are only ever given a
                // non-null wait.
                wait == null && delivery -> stringResolver.getString(R.string.no_time_slots_for_next_delivery)
                wait == null -> stringResolver.getString(R.string.no_time_slots_for_next_pick_up)
                delivery -> stringResolver.getString(R.string.next_delivery_title_with_param, wait)
                else -> stringResolver.getString(R.string.next_pickup_title_with_param, wait)
            }
        }
        // Both ranges are formatted in the device's default locale.
        val range = if (delivery) brand.calculateStartAndEndTimeForDelivery(Locale.getDefault())
        else brand.calculateStartAndEndTimeForPickup(Locale.getDefault())
        // A blank range, or one that is only "-" once trimmed, yields an empty header text instead
        // of a title with no hours.
        if (range.isBlank() || range.trim() == "-") return ""
        return stringResolver.getString(if (delivery) R.string.str_delivery_title_case else R.string.str_pickup_title_case, range)
    }
}
