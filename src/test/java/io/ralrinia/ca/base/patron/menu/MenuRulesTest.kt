/*
 * Checks the rules behind the menu screens, mostly without a screen. These are a brand's open
 * status from today's hours, the order and filtering of menus by day part and order type, the
 * status of option groups from their min and max, and how prices are resolved. Brands and menus
 * are parsed from MenusSeed JSON, with hours or menus overridden to build each case. The
 * option-limit test also sends carts to the in-process backend through ApiClient, so setUp starts
 * and resets Backend before every test. NoView and NoRepository only fill the presenter's
 * constructor.
 */
package io.ralrinia.ca.base.patron.menu

import com.google.gson.Gson
import com.google.gson.JsonParser
import io.ralrinia.backend.Backend
import io.ralrinia.backend.CartStore
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import io.ralrinia.compasswidget.responses.dh2.menu.OptionsGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import unnamed.ApiClient
import unnamed.CacheManager
import unnamed.ContextStringResolver
import unnamed.DatabaseHolder
import unnamed.MainMenuPresenterImpl
import unnamed.MenuActivityModel
import unnamed.MenuRepository
import unnamed.MenuView

/** The rules the menu screens rest on: opening hours, day parts, option limits, prices. */
@RunWith(RobolectricTestRunner::class)
class MenuRulesTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
    }

    @Test
    fun openOrClosedFollowsTodaysHours() {
        // The default seeded hours include the current time.
        assertEquals(Brand.BrandStatus.OPENED, MenusSeed.brand().pickupStatus)
        // A window from 00:00 to 00:01 is already over today.
        assertEquals(Brand.BrandStatus.CLOSED, MenusSeed.brand(MenusSeed.brandJson(hours = "00:00-00:01")).pickupStatus)
        // A window later today has not opened yet, so ordering is ahead of time.
        assertEquals(Brand.BrandStatus.PRE_ORDER, MenusSeed.brand(MenusSeed.brandJson(hours = "23:58-23:59")).pickupStatus)
        val noHours = MenusSeed.brand().apply { hours = emptyList() }
        // A brand with no hours is closed, checked here through the status string.
        assertEquals("CLOSED", noHours.pickupStatus.status)
        // Delivery is not supported by the seeded brand: never open for delivery.
        assertEquals(Brand.BrandStatus.N_A, MenusSeed.brand().deliveryStatus)
        // Hours without an end: open since midnight, and closed.
        assertEquals(Brand.BrandStatus.CLOSED, MenusSeed.brand(MenusSeed.brandJson(hours = "00:00")).pickupStatus)
    }

    /**
     * Three menus, each dated today only: breakfast, whose window is over; lunch, pickup all day;
     * and late, delivery only all day.
     */
    private val twoMenus = """[
        {"id":"breakfast","label":{"en":"Breakfast"},"is_pickup":true,"is_delivery":false,
         "hours":[{"hours":"00:00-00:01","date":{"start":"${MenusSeed.today()}","end":"${MenusSeed.today()}"}}]},
        {"id":"lunch","label":{"en":"Lunch"},"is_pickup":true,"is_delivery":false,
         "hours":[{"hours":"00:00-23:59","date":{"start":"${MenusSeed.today()}","end":"${MenusSeed.today()}"}}]},
        {"id":"late","label":{"en":"Late"},"is_pickup":false,"is_delivery":true,
         "hours":[{"hours":"00:00-23:59","date":{"start":"${MenusSeed.today()}","end":"${MenusSeed.today()}"}}]}]"""

    @Test
    fun dayPartsPutOpenMenusFirstAndPickTheCurrentOne() {
        val brand = MenusSeed.brand(MenusSeed.brandJson(menus = twoMenus))
        // Menus still open come first; breakfast (ended at 00:00) goes last.
        assertEquals(listOf("lunch", "late", "breakfast"), brand.brandMenus.map { it.id })

        val model = MenuActivityModel(CacheManager.getInstance(app), app.remoteConfig, ContextStringResolver(app))
        // With the order type set to 0, the filter below keeps lunch and breakfast and drops the
        // delivery-only late menu.
        CacheManager.getInstance(app).setOrderType(0)
        brand.brandMenus = model.filterBrandMenus(brand.brandMenus)
        assertEquals(listOf("lunch", "breakfast"), brand.brandMenus.map { it.id })

        val presenter = MainMenuPresenterImpl(NoView, DatabaseHolder.getDatabase(app), NoRepository)
        // With no menu id asked for, the first menu, lunch, is picked.
        assertEquals(0, presenter.findMenuIndex(brand, null, null))
        // Asked by id, the presenter finds breakfast at index 1.
        val breakfast = presenter.findMenuIndex(brand, null, "breakfast")
        assertEquals("breakfast", brand.brandMenus[breakfast].id)
        val marked = presenter.markSelectedMenu(brand.brandMenus, breakfast)
        // Only the menu at the given index is marked selected.
        assertEquals(listOf(false, true), marked.map { it.isSelected })
    }

    @Test
    fun optionGroupsFollowTheirMinAndMax() {
        val burger = MenusSeed.menu().groups[0].items[0]
        val size = burger.options[0]
        val tops = burger.options[1]
        // The size group must have exactly one choice; the toppings group allows several or none.
        assertEquals(OptionsGroup.OptionStatus.MANDATORY_SINGLE, size.status)
        assertEquals(OptionsGroup.OptionStatus.OPTIONAL_MULTIPLE, tops.status)
        // The size group counts as selected only once an option index is added; the optional
        // toppings group counts as selected while empty.
        assertFalse(size.isSelected)
        size.selectedOptionList.add(1)
        assertTrue(size.isSelected)
        assertTrue(tops.isSelected)
        // A group sent without items has nothing to choose.
        val empty = Gson().fromJson("""{"id":"sauce","min":1}""", OptionsGroup::class.java)
        assertEquals(OptionsGroup.OptionStatus.UNLIMITED, empty.status)

        // The backend refuses a line that breaks a group's limits.
        MenusSeed.seed()
        // blockingGet throws the HttpException for a refused request, which runCatching turns into
        // a value.
        fun create(options: String) = ApiClient.getInstance().apiService.createCart(JsonParser.parseString(
            """{"menu":"lunch","brand":"grill","is":{"type":"pickup"},"items":[{"id":"burger","quantity":1,"options":[$options]}]}"""
        )).blockingGet()
        // A line with a topping but no size breaks the size group's minimum.
        val noSize = runCatching { create("""{"items":[{"id":"cheese"}]}""") }.exceptionOrNull()
        assertEquals(400, (noSize as HttpException).code())
        val tooMany = runCatching {
            // A size plus three toppings goes past the toppings group's maximum.
            create("""{"items":[{"id":"small"}]},{"items":[{"id":"cheese"}]},{"items":[{"id":"bacon"}]},{"items":[{"id":"onion"}]}""")
        }.exceptionOrNull()
        assertEquals(400, (tooMany as HttpException).code())
        // Large with two toppings is within both limits and is priced at 12.0.
        val cart = create("""{"items":[{"id":"large"}]},{"items":[{"id":"cheese"}]},{"items":[{"id":"bacon"}]}""")
        assertEquals(12.0, cart.orderSubtotalAmount, 0.001)
    }

    @Test
    fun salePriceAndPromoPriceComeBeforeTheRegularPrice() {
        val menu = MenusSeed.menu()
        val menuJson = MenusSeed.menuJson()
        // The expected price of each item once a sale or promo is applied.
        val prices = mapOf("burger" to 8.5, "soup" to 3.0, "cola" to 1.0)
        for (group in menu.groups) for (item in group.items) {
            assertEquals(item.id, prices.getValue(item.id), item.computedPrice.amount, 0.001)
            val json = menuJson.getAsJsonArray("groups").flatMap { it.asJsonObject.getAsJsonArray("items") }
                .first { it.asJsonObject.get("id").asString == item.id }.asJsonObject
            // The backend's CartStore.unitPrice reads the same JSON and must give the same price
            // as the app's computedPrice.
            assertEquals(item.id, prices.getValue(item.id), CartStore.unitPrice(json), 0.001)
        }
        // A running promo that does not list the item leaves its regular price.
        val unlisted = menuJson.toString().replace("""{"id":"cola","discount""", """{"id":"tea","discount""")
        // With the promo's item renamed, cola keeps its regular price of 2.0.
        assertEquals(2.0, Gson().fromJson(unlisted, Menu::class.java).groups[1].items[0].computedPrice.amount, 0.001)
    }

    /**
     * Every callback does nothing, because the presenter calls tested here only read and mark
     * menus.
     */
    private object NoView : MenuView {
        override fun showBrand(item: Brand?) {}
        override fun setCurrentMenu(menu: io.ralrinia.compasswidget.responses.dh2.menu.Menu, numberOfAttempt: Int) {}
        override fun showError(error: Throwable) {}
        override fun onLoadingFinished() {}
    }

    /**
     * getMenu fails and getCachedMenu is empty, so any tested call that fetched a menu would fail
     * instead of passing quietly.
     */
    private object NoRepository : MenuRepository {
        override fun getMenu(menuId: String?, group: String?, company: String?) =
            io.reactivex.Single.error<io.ralrinia.compasswidget.responses.dh2.menu.Menu>(UnsupportedOperationException())
        override fun getCachedMenu(menuId: String) = io.reactivex.Maybe.empty<io.ralrinia.compasswidget.responses.dh2.menu.Menu>()
    }
}
