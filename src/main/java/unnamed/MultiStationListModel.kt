/*
 * Supplies the station list screen's data. loadStations reads the marketplace's saved brands,
 * refetches each from the backend and falls back to the saved copy. The header, hours and
 * order-type texts follow the current order type from stationRepository.isDelivery. Ordering
 * availability also needs the configuration's online-ordering flag.
 */
package unnamed

import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Config
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale

/**
 * The station list of a marketplace: the stations saved with the location's brands, each fetched
 * again from the backend for its current hours and menus (the saved copy, without hours, when
 * the backend can't be reached). Open/closed follows each brand's hours for today.
 */
class MultiStationListModel(
    private val stationRepository: StationRepository,
    private val configurationManager: ConfigManager,
    private val stringResolver: StringResolver,
    private val brandLocalRepo: BrandLocalRepo,
    private val marketplaceLocalRepo: MarketplaceLocalRepo
) : StationListModel {

    /**
     * A null group id gives an empty list without touching storage or network.
     */
    override fun loadStations(groupId: String?): Single<List<Brand>> {
        if (groupId == null) return Single.just(emptyList())
        // The saved brands are read when subscribed. concatMapSingle then fetches them one at a
        // time, keeping the saved order in the result. A failed fetch is replaced by that brand's
        // saved copy rather than failing the whole list.
        return Single.fromCallable { brandLocalRepo.getMarketPlaceBrands(groupId) }
            .flatMap { saved ->
                Observable.fromIterable(saved)
                    .concatMapSingle { brand ->
                        ApiClient.getInstance().apiService.getBrand(brand.id).onErrorReturn { withoutHours(brand) }
                    }
                    .toList()
            }
    }

    /**
     * The saved brand is changed in place: null hour lists become empty lists so later hour
     * formatting has a list to read.
     */
    private fun withoutHours(brand: Brand): Brand = brand.apply {
        if (hours == null) hours = emptyList()
        if (deliveryHours == null) deliveryHours = emptyList()
    }

    override fun getHeader(groupId: String): MarketPlaceInfo? {
        // An empty id, or no saved marketplace for it, yields no header.
        if (groupId.isEmpty()) return null
        val marketPlace = marketplaceLocalRepo.getMarketPlace(groupId) ?: return null
        // Delivery hours are shown when the current order type is delivery, pickup hours
        // otherwise, both formatted for the default locale.
        val hours = if (isDelivery()) marketPlace.calculateStartAndEndTimeForDelivery(Locale.getDefault())
        else marketPlace.calculateStartAndEndTimeForPickup(Locale.getDefault())
        return MarketPlaceInfo(
            name = marketPlace.name?.toString() ?: "",
            locationDescription = marketPlace.locationDescription?.toString() ?: "",
            hours = hours
        )
    }

    override fun isDeliveryOpen(brand: Brand): Boolean = brand.deliveryStatus == Brand.BrandStatus.OPENED

    override fun isPickupOpen(brand: Brand): Boolean = brand.pickupStatus == Brand.BrandStatus.OPENED

    override fun isFrictionlessOpen(brand: Brand): Boolean = brand.frictionlessStatus == Brand.BrandStatus.OPENED

    override fun getDeliveryHours(brand: Brand): String = brand.calculateStartAndEndTimeForDelivery(Locale.getDefault())

    override fun getPickupHours(brand: Brand): String = brand.calculateStartAndEndTimeForPickup(Locale.getDefault())

    override fun getGlobalSettings(brand: Brand): GlobalSettings = stationRepository.getGlobalSettings(brand.id)

    /**
     * Delivery needs online ordering on and at least one brand menu flagged for delivery; a null
     * menu list counts as none.
     */
    override fun isDeliveryOrderingAvailable(brand: Brand): Boolean =
        configurationManager.isOnlineOrdering && brand.brandMenus.orEmpty().any { it.isDelivery }

    override fun isPickupOrderingAvailable(brand: Brand): Boolean =
        configurationManager.isOnlineOrdering && brand.brandMenus.orEmpty().any { it.isPickup }

    /**
     * The text is the same for every brand, chosen only by the current order type.
     */
    override fun getOrderingTypeText(brand: Brand): String =
        stringResolver.getString(if (isDelivery()) R.string.label_delivery else R.string.label_pickup)

    override fun shouldShowOrderingType(): Boolean = configurationManager.isOnlineOrdering

    override fun isDelivery(): Boolean = stationRepository.isDelivery()

    /**
     * The text depends only on isBrandOpen: open or closed.
     */
    override fun getOrderingWindow(config: Config?, isBrandOpen: Boolean): String =
        stringResolver.getString(if (isBrandOpen) R.string.state_open else R.string.state_closed)
}
