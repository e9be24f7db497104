package unnamed

import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace
import io.ralrinia.compasswidget.responses.dh2.announcement.AnnouncementInfo
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import unnamed.BrandsContract.ServiceOption

/**
 * The rules that decide the home list's rows from the location's data:
 * - a brand or marketplace is listed under a service when it offers it (pickup: pickup or
 *   frictionless; delivery: delivery); a brand that belongs to a listed marketplace is reached
 *   through that marketplace instead;
 * - the selector shows only when the location offers both services; the selected service falls
 *   back to the one the location offers;
 * - the empty state replaces the disclaimer when nothing is listed for the selected service;
 * - announcements: active ones, by position.
 */
object HomeRows {

    fun offersPickup(brand: Brand): Boolean =
        brand.`is`?.pickupSupported() == true || brand.`is`?.frictionlessSupported() == true

    fun offersDelivery(brand: Brand): Boolean = brand.`is`?.deliverySupported() == true

    fun offersPickup(marketPlace: MarketPlace): Boolean =
        marketPlace.pickupSupported == true || marketPlace.frictionlessSupported == true

    fun offersDelivery(marketPlace: MarketPlace): Boolean = marketPlace.deliverySupported == true

    fun offers(brand: Brand, service: ServiceOption): Boolean =
        if (service == ServiceOption.Delivery) offersDelivery(brand) else offersPickup(brand)

    fun offers(marketPlace: MarketPlace, service: ServiceOption): Boolean =
        if (service == ServiceOption.Delivery) offersDelivery(marketPlace) else offersPickup(marketPlace)

    /** The service shown: the chosen one while the location offers it, else the other one it offers. */
    fun selectedService(brands: List<Brand>, marketPlaces: List<MarketPlace>, chosen: ServiceOption): ServiceOption {
        val pickup = brands.any(::offersPickup) || marketPlaces.any(::offersPickup)
        val delivery = brands.any(::offersDelivery) || marketPlaces.any(::offersDelivery)
        return when {
            chosen == ServiceOption.Delivery && !delivery && pickup -> ServiceOption.Pickup
            chosen == ServiceOption.Pickup && !pickup && delivery -> ServiceOption.Delivery
            else -> chosen
        }
    }

    /** The selector's state, or null (no selector) unless both services are offered. */
    fun serviceSelector(brands: List<Brand>, marketPlaces: List<MarketPlace>, selected: ServiceOption): ServiceSelectorViewState? {
        val pickup = brands.any(::offersPickup) || marketPlaces.any(::offersPickup)
        val delivery = brands.any(::offersDelivery) || marketPlaces.any(::offersDelivery)
        if (!pickup || !delivery) return null
        return ServiceSelectorViewState(
            pickupAvailable = true,
            deliveryAvailable = true,
            pickupSelected = selected == ServiceOption.Pickup,
            deliverySelected = selected == ServiceOption.Delivery
        )
    }

    fun marketPlaces(marketPlaces: List<MarketPlace>, service: ServiceOption): List<MarketPlace> =
        marketPlaces.filter { offers(it, service) }

    /** Brands offering the service, outside the listed marketplaces, open ones first. */
    fun brands(brands: List<Brand>, marketPlaces: List<MarketPlace>, service: ServiceOption): List<Brand> {
        val marketPlaceIds = marketPlaces.mapNotNull { it.marketPlaceId }.toSet()
        return brands
            .filter { offers(it, service) && it.marketPlaceId !in marketPlaceIds }
            .sortedBy { status(it, service).priority }
    }

    fun status(brand: Brand, service: ServiceOption): Brand.BrandStatus =
        if (service == ServiceOption.Delivery) brand.deliveryStatus else brand.pickupStatus

    fun status(marketPlace: MarketPlace, service: ServiceOption): MarketPlace.Status =
        if (service == ServiceOption.Delivery) marketPlace.deliveryStatus else marketPlace.pickupStatus

    fun isEmpty(brands: List<Brand>, marketPlaces: List<MarketPlace>): Boolean = brands.isEmpty() && marketPlaces.isEmpty()

    fun announcements(announcements: List<AnnouncementInfo>): List<AnnouncementInfo> =
        announcements.filter { it.active }.sortedBy { it.position }

    /** The furthest step an order has reached. */
    enum class OrderStep { PLACED, RECEIVED, PREPARING, READY, OUT_FOR_DELIVERY, DELIVERED }

    fun orderStep(order: Order): OrderStep {
        val flags = order.`is` ?: return OrderStep.PLACED
        return when {
            flags.orderIsDelivered -> OrderStep.DELIVERED
            flags.orderIsOutForDelivery -> OrderStep.OUT_FOR_DELIVERY
            flags.orderIsReadyForPickup -> OrderStep.READY
            flags.orderIsBeingPrepared -> OrderStep.PREPARING
            flags.orderHasBeenReceived -> OrderStep.RECEIVED
            else -> OrderStep.PLACED
        }
    }

    /** The text of an order's step. */
    fun statusText(order: Order): Int = when (orderStep(order)) {
        OrderStep.PLACED -> R.string.home_order_placed
        OrderStep.RECEIVED -> R.string.home_order_received
        OrderStep.PREPARING -> R.string.home_order_preparing
        OrderStep.READY -> R.string.home_order_ready
        OrderStep.OUT_FOR_DELIVERY -> R.string.home_order_out_for_delivery
        OrderStep.DELIVERED -> R.string.home_order_delivered
    }
}
