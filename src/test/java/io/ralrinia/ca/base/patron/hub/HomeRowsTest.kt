/*
 * Checks the HomeRows functions that pick the home list's rows from lists of brands, lists of
 * marketplaces and a chosen service option. Brands are parsed with Gson from HomeRoutes JSON, so
 * they carry the same fields as a backend answer; marketplaces are set by hand with frictionless
 * ordering off. The tests cover the pickup or delivery selector, the fallback of the selected
 * service, brand filtering by service and marketplace, the empty state, announcement order and an
 * order's progress step.
 */
package io.ralrinia.ca.base.patron.hub

import com.google.gson.Gson
import io.ralrinia.backend.HomeRoutes
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace
import io.ralrinia.compasswidget.responses.dh2.announcement.AnnouncementInfo
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BrandsContract.ServiceOption
import unnamed.HomeRows

/** Which rows the home list shows for a location's data. */
@RunWith(RobolectricTestRunner::class)
class HomeRowsTest {

    private val gson = Gson()

    /**
     * marketPlaceId is set after parsing; leaving it null builds a brand that belongs to no
     * marketplace.
     */
    private fun brand(id: String, pickup: Boolean, delivery: Boolean, marketPlaceId: String? = null): Brand =
        gson.fromJson(HomeRoutes.brand(id, id, pickup, delivery), Brand::class.java).apply {
            this.marketPlaceId = marketPlaceId
        }

    private fun marketPlace(id: String, pickup: Boolean, delivery: Boolean) = MarketPlace().apply {
        marketPlaceId = id
        pickupSupported = pickup
        deliverySupported = delivery
        frictionlessSupported = false
    }

    @Test
    fun selectorShowsOnlyWhenBothServicesAreOffered() {
        val pickupOnly = listOf(brand("a", pickup = true, delivery = false))
        // When only one service is offered there is nothing to choose, so no selector state is
        // returned.
        assertNull(HomeRows.serviceSelector(pickupOnly, emptyList(), ServiceOption.Pickup))

        val both = listOf(brand("a", true, false), brand("b", false, true))
        // The !! is safe to assert because both services are offered; the selected flag follows
        // the requested option.
        val state = HomeRows.serviceSelector(both, emptyList(), ServiceOption.Delivery)!!
        assertTrue(state.deliverySelected)
        assertFalse(state.pickupSelected)
    }

    @Test
    fun chosenServiceFallsBackToTheOfferedOne() {
        val pickupOnly = listOf(brand("a", true, false))
        // Delivery was requested but only pickup is offered, so the offered service wins; the next
        // case shows that marketplaces count as well as brands.
        assertEquals(ServiceOption.Pickup, HomeRows.selectedService(pickupOnly, emptyList(), ServiceOption.Delivery))
        val deliveryOnly = listOf(marketPlace("m", false, true))
        assertEquals(ServiceOption.Delivery, HomeRows.selectedService(emptyList(), deliveryOnly, ServiceOption.Pickup))
    }

    @Test
    fun brandsAreFilteredByServiceAndMarketplace() {
        val brands = listOf(
            brand("pickup", true, false),
            brand("delivery", false, true),
            brand("inMarket", true, true, marketPlaceId = "m1")
        )
        // m1 supports pickup only, so marketPlaces lists it under Pickup.
        val markets = HomeRows.marketPlaces(listOf(marketPlace("m1", true, false)), ServiceOption.Pickup)
        // Under pickup, "inMarket" is left out because its marketplace is listed, and "delivery"
        // is left out because it offers no pickup.
        assertEquals(listOf("pickup"), HomeRows.brands(brands, markets, ServiceOption.Pickup).map { it.id })
        // Under delivery the marketplace is not listed, so its brand is listed on its own.
        val deliveryMarkets = HomeRows.marketPlaces(listOf(marketPlace("m1", true, false)), ServiceOption.Delivery)
        // Compared as a set because this case does not assert the order.
        assertEquals(setOf("delivery", "inMarket"), HomeRows.brands(brands, deliveryMarkets, ServiceOption.Delivery).map { it.id }.toSet())
    }

    @Test
    fun emptyStateWhenNothingIsListed() {
        // The list is empty only when both brands and marketplaces are empty.
        assertTrue(HomeRows.isEmpty(emptyList(), emptyList()))
        assertFalse(HomeRows.isEmpty(listOf(brand("a", true, false)), emptyList()))
    }

    @Test
    fun announcementsActiveOnesByPosition() {
        val list = listOf(
            AnnouncementInfo(true, "b", null, "b", 2, null, null),
            AnnouncementInfo(false, "x", null, "x", 0, null, null),
            AnnouncementInfo(true, "a", null, "a", 1, null, null)
        )
        // The inactive "x" is dropped even though its position 0 is lowest; the others sort by
        // position, so a (1) comes before b (2).
        assertEquals(listOf("a", "b"), HomeRows.announcements(list).map { it.id })
    }

    @Test
    fun orderStepIsTheFurthestFlag() {
        fun order(json: String) = gson.fromJson(json, Order::class.java)
        // With no status flags the order counts as placed.
        assertEquals(HomeRows.OrderStep.PLACED, HomeRows.orderStep(order("{}")))
        // Several flags are set and the furthest one, ready, decides the step.
        assertEquals(HomeRows.OrderStep.READY, HomeRows.orderStep(order("""{"is":{"accepted":true,"in_progress":true,"ready":true}}""")))
        assertEquals(HomeRows.OrderStep.DELIVERED, HomeRows.orderStep(order("""{"is":{"out_for_delivery":true,"delivered":true}}""")))
    }
}
