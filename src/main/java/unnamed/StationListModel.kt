package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Config
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import io.reactivex.Single

/** What the station list shows of a marketplace and its stations (brands). */
interface StationListModel {

    /** The stations of marketplace [groupId] (none for a null id). */
    fun loadStations(groupId: String?): Single<List<Brand>>

    /** The marketplace's header, or null when it is not known. */
    fun getHeader(groupId: String): MarketPlaceInfo?

    fun isDeliveryOpen(brand: Brand): Boolean

    fun isPickupOpen(brand: Brand): Boolean

    fun isFrictionlessOpen(brand: Brand): Boolean

    /** Today's delivery hours "start - end" (" - " when there are none). */
    fun getDeliveryHours(brand: Brand): String

    /** Today's pickup hours "start - end" (" - " when there are none). */
    fun getPickupHours(brand: Brand): String

    fun getGlobalSettings(brand: Brand): GlobalSettings

    fun isDeliveryOrderingAvailable(brand: Brand): Boolean

    fun isPickupOrderingAvailable(brand: Brand): Boolean

    /** The ordering type of the current service mode, as the card names it. */
    fun getOrderingTypeText(brand: Brand): String

    fun shouldShowOrderingType(): Boolean

    /** Whether the current service mode is delivery. */
    fun isDelivery(): Boolean

    /** The card's state line: open, or closed (ordering ahead). */
    fun getOrderingWindow(config: Config?, isBrandOpen: Boolean): String
}
