/*
 * Builds the home screen list as Epoxy models from view states that presenters push in through the
 * view interfaces this controller implements. Each state setter stores its value and calls
 * requestModelBuild, and buildModels then reads every stored field and adds models in a fixed
 * order: welcome header, active-order carousel with optional page indicator, announcement carousel
 * with optional page indicator, brands header, service selector, marketplace cards, brand cards,
 * then either the empty state or the disclaimer footer. Listener setters only store the lambda and
 * do not trigger a build. Each page indicator swaps in its own callback, which the cards'
 * visibility handlers then call with their index.
 */
package io.ralrinia.ca.base.adapter

import io.ralrinia.ca.base.patron.views.epoxy.brands.ServiceSelector
import unnamed.ActiveOrderCardModel_
import unnamed.ActiveOrderView
import unnamed.ActiveOrderViewState
import unnamed.AnnouncementCardModel_
import unnamed.AnnouncementView
import unnamed.AnnouncementViewState
import unnamed.BrandCardModel_
import unnamed.BrandCardViewState
import unnamed.BrandClickedEvent
import unnamed.BrandsHeaderModel_
import unnamed.BrandsTitleModel_
import unnamed.BrandsView
import unnamed.DisclaimerFooterModel_
import unnamed.DisclaimerView
import unnamed.DisclaimerViewState
import unnamed.EmptyStateModel_
import unnamed.EmptyStateView
import unnamed.EmptyViewState
import unnamed.MarketPlaceCardModel_
import unnamed.MarketPlaceView
import unnamed.MarketPlaceViewState
import unnamed.PageIndicatorModel_
import unnamed.BrandsContract.ServiceOption
import unnamed.ServiceSelectorModel_
import unnamed.ServiceSelectorView
import unnamed.ServiceSelectorViewState
import unnamed.ViewEventHandler
import unnamed.WelcomeHeaderModel_
import unnamed.WelcomeHeaderView
import unnamed.WelcomeHeaderViewState
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import unnamed.Logger

class HomeEpoxyController internal constructor(
    private val serviceSelectorOverlay: ServiceSelector,
    private val viewEventHandler: ViewEventHandler
) : EpoxyController(), WelcomeHeaderView, ActiveOrderView, BrandsView, ServiceSelectorView, AnnouncementView, MarketPlaceView,
    EmptyStateView, DisclaimerView {

    /**
     * Null until setBrandsHeader is called, so no brands header model is added before then.
     */
    private var brandsHeader: MarketPlaceView.HeaderState? = null
    /**
     * Lateinit, so buildModels checks isInitialized first; without that check a build before the
     * first setDisclaimerViewState would throw.
     */
    private lateinit var disclaimerViewState: DisclaimerViewState
    private var selectorViewState: ServiceSelectorViewState? = null
    private lateinit var welcomeHeaderState: WelcomeHeaderViewState
    private var brandViewStates: List<BrandCardViewState> = emptyList()
    private var marketPlaceViewStates: List<MarketPlaceViewState> = emptyList()
    private var activeOrderViewStates: List<ActiveOrderViewState> = emptyList()
    private var announcementViewStates: List<AnnouncementViewState> = emptyList()
    /**
     * Defaults to not empty, so the disclaimer branch is chosen until a presenter reports
     * otherwise.
     */
    private var emptyViewState: EmptyViewState = EmptyViewState(isEmpty = false)
    private var serviceSelectedListener: ((ServiceOption) -> Unit) = {}
    internal var brandSelectedListener: ((BrandCardViewState) -> Unit) = {}
    private var orderSelectedListener: ((ActiveOrderViewState) -> Unit) = {}
    private var announcementSelectedListener: ((AnnouncementViewState) -> Unit) = {}
    internal var marketPlaceSelectedListener: ((MarketPlaceViewState) -> Unit) = {}
    /**
     * Starts as a no-op and is replaced by the announcement page indicator once it reports ready;
     * the announcement cards call whatever value it holds at that moment.
     */
    internal var announcementCarouselCheckCallback = { _: Int -> }
    /**
     * Same arrangement for the active-order cards and their page indicator.
     */
    internal var carouselCheckCallback = { _: Int -> }

    override fun buildModels() {
        if (::welcomeHeaderState.isInitialized) {
            WelcomeHeaderModel_()
                .apply {
                    // The id comes from the state's hash, so an equal state keeps the same id
                    // while a changed state produces a different id.
                    id(welcomeHeaderState.hashCode())
                    viewState(welcomeHeaderState)
                }
                .also { add(it) }
        }
        if (activeOrderViewStates.isNotEmpty()) {
            CarouselModel_()
                .apply {
                    id(ACTIVE_ORDER_ID)
                    hasFixedSize(true)
                    // Builds one card per state; the index is captured so that visibility events
                    // can report which page is showing.
                    val epoxyModels = this@HomeEpoxyController.activeOrderViewStates.mapIndexed { index, s ->
                        ActiveOrderCardModel_()
                            .apply {
                                id(s.hashCode())
                                viewState(s)
                                // Passes the listener value held at build time, so a later
                                // setOnOrderSelectedListener only reaches cards built after the
                                // next rebuild.
                                onOrderSelected(this@HomeEpoxyController.orderSelectedListener)
                                onVisibilityStateChanged { _, _, visibilityState ->
                                    when (visibilityState) {
                                        // Only visibility states 2 and 0 report the index; all
                                        // other states are ignored.
                                        2,
                                        0 -> {
                                            Logger.tag(this@HomeEpoxyController::class.java.simpleName).d("$index")
                                            // Reads the field when the event fires rather than
                                            // when the model is built, so a callback installed
                                            // later by the page indicator is still reached.
                                            this@HomeEpoxyController.carouselCheckCallback(index)
                                        }
                                        else -> Unit
                                    }
                                }
                            }
                    }
                    models(epoxyModels)
                    // Runs on every bind, so rebinding the carousel returns it to the first card.
                    onBind(ActiveOrderScrollToTop)
                }
                .also { add(it) }
            // A single order needs no pager dots, so the indicator is added only for two or more.
            if (activeOrderViewStates.size > 1) {
                PageIndicatorModel_()
                    .apply {
                        id(ACTIVE_ORDER_PAGE_INDICATOR_ID)
                        pageCount(activeOrderViewStates.size)
                        // The indicator hands back its page-selection function, which replaces
                        // carouselCheckCallback; the card at index 1 then becoming visible moves
                        // the indicator to page 1.
                        onPageSelectorReady {
                            carouselCheckCallback = it
                        }
                    }
                    .also { add(it) }
            }
        }
        if (announcementViewStates.isNotEmpty()) {
            CarouselModel_()
                .apply {
                    id(ANNOUNCEMENT_CARD_ID)
                    hasFixedSize(true)
                    val epoxyModels = this@HomeEpoxyController.announcementViewStates.mapIndexed { index, s ->
                        AnnouncementCardModel_()
                            .apply {
                                id(s.hashCode())
                                viewState(s)
                                onAnnouncementSelected(this@HomeEpoxyController.announcementSelectedListener)
                                onVisibilityStateChanged { _, _, state ->
                                    when (state) {
                                        // Announcement cards report their index only for
                                        // visibility state 4, unlike the active-order cards.
                                        4 -> {
                                            this@HomeEpoxyController.announcementCarouselCheckCallback(index)
                                        }
                                        else -> Unit
                                    }
                                }
                            }
                    }
                    models(epoxyModels)
                    onBind(AnnouncementScrollToTop)
                }
                .also { add(it) }
            if (announcementViewStates.size > 1) {
                PageIndicatorModel_()
                    .apply {
                        id(ANNOUNCEMENT_PAGE_INDICATOR_ID)
                        pageCount(announcementViewStates.size)
                        onPageSelectorReady {
                            announcementCarouselCheckCallback = it
                        }
                    }
                    .also { add(it) }
            }
        }
        // Copied to a local so the null check smart-casts; the mutable property cannot be
        // smart-cast.
        val header = brandsHeader
        if (header != null) {
            // An empty subtitle picks the title-only model; both variants share BRANDS_HEADER_ID,
            // and only one of them is added per build.
            if (header.subtitle.isEmpty()) {
                BrandsTitleModel_()
                    .apply {
                        id(BRANDS_HEADER_ID)
                        value(header.title)
                    }
                    .also { add(it) }
            } else {
                BrandsHeaderModel_()
                    .apply {
                        id(BRANDS_HEADER_ID)
                        headerState(header)
                    }
                    .also { add(it) }
            }
        }
        // Local copy for the same smart-cast reason; a null state leaves out the selector row,
        // which also removes the only sticky header.
        val selectorViewState = selectorViewState
        if (selectorViewState != null) {
            ServiceSelectorModel_()
                .apply {
                    id(SERVICE_SELECTOR_ID)
                    viewState(selectorViewState)
                    // Passes the listener stored at build time, in the same way as the order
                    // listener.
                    onServiceSelected(serviceSelectedListener)
                }
                .also { add(it) }
        }
        marketPlaceViewStates.forEach { item ->
            MarketPlaceCardModel_()
                .apply {
                    // The marketplace item id is converted to a string to serve as the model id,
                    // so two items with the same id would collide within one build.
                    id(item.id.toString())
                    viewState(item)
                    // Wraps the call so that the field is read at click time, and a listener set
                    // after the build still receives clicks.
                    onMarketPlaceSelected { marketPlaceViewState ->
                        marketPlaceSelectedListener(marketPlaceViewState)
                    }
                }
                .also { add(it) }
        }
        brandViewStates.forEach { item ->
            BrandCardModel_()
                .apply {
                    // The model id combines the brand id and name.
                    id(item.id + item.name)
                    viewState(item)
                    onBrandSelected { brandViewState ->
                        viewEventHandler.handle(BrandClickedEvent)
                        brandSelectedListener(brandViewState)
                    }
                }
                .also { add(it) }
        }
        // Empty state and disclaimer footer are mutually exclusive; the footer also needs its
        // lateinit state to have been set.
        if (emptyViewState.isEmpty) {
            EmptyStateModel_()
                .apply {
                    id(EMPTY_STATE_VIEW_ID)
                    viewState(emptyViewState)
                }
                .also { add(it) }
        } else {
            if (::disclaimerViewState.isInitialized) {
                DisclaimerFooterModel_()
                    .apply {
                        id(DISCLAIMER_FOOTER_ID)
                        viewState(disclaimerViewState)
                    }
                    .also { add(it) }
            }
        }
    }

    /**
     * Replaces the whole list; an empty list removes every marketplace card on the next build.
     */
    override fun handleMarketPlaceCardViewStates(list: List<MarketPlaceViewState>) {
        this.marketPlaceViewStates = list
        requestModelBuild()
    }

    override fun handleAnnouncementViewStates(viewStates: List<AnnouncementViewState>) {
        this.announcementViewStates = viewStates
        requestModelBuild()
    }

    override fun handleBrandCardViewStates(list: List<BrandCardViewState>) {
        this.brandViewStates = list
        requestModelBuild()
    }

    override fun handleActiveOrderViewStates(viewStates: List<ActiveOrderViewState>) {
        this.activeOrderViewStates = viewStates
        requestModelBuild()
    }

    /**
     * Accepts null to hide the selector row.
     */
    override fun handleServiceSelectorViewState(selectorViewState: ServiceSelectorViewState?) {
        this.selectorViewState = selectorViewState
        requestModelBuild()
    }

    override fun setBrandsHeader(marketPlaceState: MarketPlaceView.HeaderState) {
        this.brandsHeader = marketPlaceState
        requestModelBuild()
    }

    override fun setDisclaimerViewState(state: DisclaimerViewState) {
        this.disclaimerViewState = state
        requestModelBuild()
    }

    override fun setEmptyViewState(state: EmptyViewState) {
        this.emptyViewState = state
        requestModelBuild()
    }

    /**
     * No rebuild is requested here, so models that were given the listener at build time keep the
     * old value until the next build.
     */
    override fun setOnAnnouncementSelectedListener(listener: (AnnouncementViewState) -> Unit) {
        this.announcementSelectedListener = listener
    }

    override fun setOnBrandSelectedListener(listener: (BrandCardViewState) -> Unit) {
        this.brandSelectedListener = listener
    }
    override fun setOnMarketPlaceSelectedListener(listener: (MarketPlaceViewState) -> Unit) {
        this.marketPlaceSelectedListener = listener
    }
    override fun setOnOrderSelectedListener(listener: (ActiveOrderViewState) -> Unit) {
        this.orderSelectedListener = listener
    }

    /**
     * Also forwards the listener to the overlay selector, so the inline row and the overlay report
     * to the same handler.
     */
    override fun setOnServiceSelectedListener(listener: (ServiceOption) -> Unit) {
        this.serviceSelectedListener = listener
        serviceSelectorOverlay.setOnServiceSelectedListener(listener)
    }

    override fun setWelcomeHeaderViewState(state: WelcomeHeaderViewState) {
        this.welcomeHeaderState = state
        requestModelBuild()
    }

    /**
     * Epoxy consults this for sticky headers, and only the service selector row is sticky. The
     * range check guards the adapter lookup: with an itemCount of 0 the range 0..-1 is empty, so
     * any position returns false.
     */
    override fun isStickyHeader(position: Int): Boolean {
        val isInRange = (position in 0..(adapter.itemCount - 1))
        return if (isInRange) {
            adapter.getModelAtPosition(position) is ServiceSelectorModel_
        } else {
            false
        }
    }

    /**
     * Fixed model ids for the single-instance rows, which keeps those rows stable across rebuilds.
     */
    companion object {
        const val EMPTY_STATE_VIEW_ID = "emptyStateViewId"
        const val BRANDS_HEADER_ID = "brandsHeader"
        const val SERVICE_SELECTOR_ID = "serviceSelector"
        const val ACTIVE_ORDER_ID = "activeOrder"
        const val ANNOUNCEMENT_CARD_ID = "announcementCardId"
        const val ACTIVE_ORDER_PAGE_INDICATOR_ID = "activeOrderPageIndicatorId"
        const val ANNOUNCEMENT_PAGE_INDICATOR_ID = "announcementPageIndicatorId"
        const val DISCLAIMER_FOOTER_ID = "disclaimerFooterId"
    }
}
