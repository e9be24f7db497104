/*
 * Keeps the last loaded brands, marketplaces and active orders so the home rows can be rebuilt
 * without reloading. load starts the model's requests for the saved location, and each callback
 * stores its data and redraws its part. brandsLoaded lets the settings callback and service
 * changes redraw brand rows only once brands exist.
 */
package unnamed

import com.compass_canada.boost.R
import io.ralrinia.ca.base.adapter.HomeEpoxyController
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import unnamed.BrandsContract.ServiceOption

/**
 * Loads the current location's data through the hub model and pushes the home list's states into
 * the controller (rows as HomeRows decides). The chosen service is kept as the session's order type.
 */
internal class HomePresenter(
    private val controller: HomeEpoxyController,
    private val model: HubModel,
    private val preferences: PreferencesManager,
    private val cacheManager: CacheManager,
    private val strings: StringResolver,
    private val disclaimerBuilder: DisclaimerModelBuilder,
    private val onLocationBrands: (LocationBrands) -> Unit
) {

    private var brands: List<Brand> = emptyList()
    private var marketPlaces: List<MarketPlace> = emptyList()
    private var orders: List<Order> = emptyList()
    /**
     * Gates showBrands so that settings or a service change arriving before the brands cannot draw
     * an empty list with the empty state.
     */
    private var brandsLoaded = false

    init {
        controller.setOnServiceSelectedListener { service ->
            cacheManager.orderType = if (service == ServiceOption.Delivery) 1 else 0
            showBrands()
        }
    }

    /** (Re)loads everything of the current location; nothing without one. */
    fun load() {
        // Without a saved location, nothing is shown, not even the welcome header.
        val location = preferences.getLocation() ?: return
        showWelcome()
        // Each callback redraws only its own rows. The fields and brandsLoaded keep the result
        // right whichever callback arrives first.
        model.loadLocationBrands(location.id, ::onLocationBrandsLoaded) { Logger.e(it) }
        model.loadAnnouncements(location.id, { announcements ->
            controller.handleAnnouncementViewStates(
                HomeRows.announcements(announcements).map { announcement ->
                    val info = AnnouncementInfo.from(announcement)
                    // Null texts become empty strings, while the image URL is passed as it is.
                    AnnouncementViewState(
                        announcement.id,
                        info.title.orEmpty(),
                        info.subText.orEmpty(),
                        info.description.orEmpty(),
                        info.actionText.orEmpty(),
                        info.imageUrl
                    )
                }
            )
        }) { Logger.e(it) }
        model.loadActiveOrders(location.id, { activeOrders ->
            orders = activeOrders
            showOrders()
        }) { Logger.e(it) }
        // A failed settings load still draws the brands header, with an empty description, and
        // builds the disclaimer from null settings.
        model.loadGlobalSettings(location.id, { settings, _ -> showSettings(settings) }) { error ->
            Logger.e(error)
            showSettings(null)
        }
    }

    private fun showWelcome() {
        val firstName = cacheManager.user?.name?.first
        controller.setWelcomeHeaderViewState(
            WelcomeHeaderViewState(
                if (firstName.isNullOrEmpty()) strings.getString(R.string.home_welcome)
                else strings.getString(R.string.home_welcome_name, firstName),
                preferences.getLocation()?.name.orEmpty()
            )
        )
    }

    private fun onLocationBrandsLoaded(locationBrands: LocationBrands) {
        val entries = locationBrands.locationBrandInfo.orEmpty()
        // A null locationBrandInfo or brands list counts as empty. All entries are merged into one
        // brand list and one marketplace list.
        brands = entries.flatMap { it.brands.orEmpty() }
        marketPlaces = entries.flatMap { it.marketPlaces }
        brandsLoaded = true
        showWelcome()
        showBrands()
        // Orders are redrawn because their brand names come from brands, which was empty for any
        // orders that arrived earlier.
        showOrders()
        onLocationBrands(locationBrands)
    }

    /** The brands header and the disclaimer (the footer shows once the brands are listed). */
    private fun showSettings(settings: GlobalSettings?) {
        controller.setBrandsHeader(
            MarketPlaceView.HeaderState(
                strings.getString(R.string.home_brands_title), settings?.brandLocationDescription.orEmpty()
            )
        )
        disclaimerBuilder.build(settings)
        if (brandsLoaded) showBrands()
    }

    private fun showBrands() {
        if (!brandsLoaded) return
        // Example: with order type 1, no delivery offered and some pickup offered, pickup is
        // shown. This fallback is not written back to orderType.
        val chosen = if (cacheManager.orderType == 1) ServiceOption.Delivery else ServiceOption.Pickup
        val service = HomeRows.selectedService(brands, marketPlaces, chosen)
        val shownMarketPlaces = HomeRows.marketPlaces(marketPlaces, service)
        // Brands inside a shown marketplace are left out, since they are reached through that
        // marketplace. The rest are ordered by their status priority for this service.
        val shownBrands = HomeRows.brands(brands, shownMarketPlaces, service)
        controller.handleServiceSelectorViewState(HomeRows.serviceSelector(brands, marketPlaces, service))
        controller.handleMarketPlaceCardViewStates(shownMarketPlaces.map { marketPlace ->
            MarketPlaceViewState(
                marketPlace.marketPlaceId.orEmpty(),
                marketPlace.name?.toString().orEmpty(),
                marketPlace.locationDescription?.toString().orEmpty(),
                marketPlace.logo,
                HomeRows.status(marketPlace, service).status
            )
        })
        controller.handleBrandCardViewStates(shownBrands.map { brand ->
            BrandCardViewState(
                brand.id.orEmpty(),
                brand.name.orEmpty(),
                brand.brandLocationDescription.orEmpty(),
                brand.style?.logo,
                HomeRows.status(brand, service).status,
                brand
            )
        })
        // The empty state is on only when neither brands nor marketplaces are listed for the
        // service.
        controller.setEmptyViewState(
            EmptyViewState(HomeRows.isEmpty(shownBrands, shownMarketPlaces), strings.getString(R.string.home_empty_state))
        )
    }

    private fun showOrders() {
        // The brand name comes from the brand whose id matches the order's locationBrand, or is
        // empty. The number line is empty when the order has no number.
        controller.handleActiveOrderViewStates(orders.map { order ->
            ActiveOrderViewState(
                order.id.orEmpty(),
                brands.firstOrNull { it.id == order.locationBrand }?.name.orEmpty(),
                order.orderDetails?.orderNumber?.let { strings.getString(R.string.home_order_number, it) }.orEmpty(),
                strings.getString(HomeRows.statusText(order))
            )
        })
    }

}
