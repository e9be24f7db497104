/*
 * Builds one card state per brand of a station group and hands the list to the Epoxy controller
 * for display. On each resume the brands are loaded on the io scheduler, cached in the brands
 * list, and turned into card states on the main thread. Each card is derived by asking the station
 * repository which service type applies, then resolving hours, disclaimers and labels through the
 * string resolver. The group header is shown when the repository returns one, and a selected card
 * is matched back to its cached brand by id and opened.
 */
package io.ralrinia.ca.base.patron.multistation

import android.annotation.SuppressLint

import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

import unnamed.MultiStationListView as MultiStationViewController
import unnamed.StationCardViewState
import unnamed.StationListModel
import unnamed.StringResolver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MultiStationListPresenterImpl(
    private val groupId: String?,
    lifecycleOwner: LifecycleOwner,
    private val stationRepository: StationListModel,
    private val epoxyController: MultiStationsEpoxyController,
    private val viewController: MultiStationViewController,
    private val stringResolver: StringResolver
) : LifecycleObserver {

    /**
     * Replaced wholesale on each successful load; read both when building card states and when a
     * card is selected.
     */
    private val brands: MutableList<Brand> = mutableListOf()

    /**
     * Splits at every dash and fills the first two pieces into the delivery or pickup label,
     * dropping any pieces after those. For example "9:00-17:00" gives "9:00" and "17:00". The " -
     * " marker also has a dash, so it yields two blank pieces. Input with no dash is returned as
     * is.
     */
    fun formatHours(serviceHours: String, isDelivery: Boolean): String {
        val formattedHours: String = if (serviceHours.contains("-")) {
            val segments = serviceHours.split("-")
            if (isDelivery) stringResolver.getFormattedString(R.string.label_delivery_hours, segments[0], segments[1])
            else stringResolver.getFormattedString(R.string.label_pickup_hours, segments[0], segments[1])
        } else {
            serviceHours
        }

        return formattedHours
    }

    init {
        // Registering here makes onResume run on every ON_RESUME event of the owner.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @SuppressLint("CheckResult")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Results arrive on the main thread because updateStationStates updates the Epoxy
        // controller. A failed load is ignored by the empty error consumer, so the cards from the
        // previous load stay shown.
        stationRepository.loadStations(groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { list: List<Brand> ->
                brands.clear()
                brands.addAll(list)
                updateStationStates()
            }, Consumer { _: Throwable -> })

        // A null groupId is sent here as an empty string, while loadStations receives it
        // unchanged.
        stationRepository.getHeader(groupId ?: "")?.let {
            viewController.showMarketPlaceInfo(it)
        }
    }

    fun updateStationStates() {
        val stationViewStates = brands.map { brand ->
            val isBrandOpen = if (brand.`is`?.deliverySupported == true) {
                stationRepository.isDeliveryOpen(brand)
            } else {
                when {
                    brand.`is`?.frictionlessSupported == true -> {
                        stationRepository.isFrictionlessOpen(brand)
                    }
                    else -> {
                        stationRepository.isPickupOpen(brand)
                    }
                }
            }

            // Frictionless brands use pickup hours.
            val hours = if (brand.`is`?.deliverySupported == true) {
                stationRepository.getDeliveryHours(brand)
            } else {
                stationRepository.getPickupHours(brand)
            }

            // " - " stands for hours that are not set
            brand.time = if (hours == " - ") {
                ""
            } else {
                hours
            }

            val settings = stationRepository.getGlobalSettings(brand)
            // Empty unless calories are displayed and the disclaimer text is non-blank.
            val calorieDisclaimer = if (settings.isDisplayCalories) {
                settings.canadianCalorieDisclaimer?.takeIf(String::isNotBlank) ?: ""
            } else {
                ""
            }

            brand.canadianCalorieDisclaimer = calorieDisclaimer
            val isMobileOrderingOpen = if (brand.`is`?.deliverySupported == true) {
                stationRepository.isDeliveryOrderingAvailable(brand)
            } else {
                stationRepository.isPickupOrderingAvailable(brand)
            }

            var disclaimer = stationRepository.getOrderingTypeText(brand)
            // Kept only when the ordering type should be shown, the brand is closed, the text is
            // non-blank, and mobile ordering is unavailable. For example, a closed brand that
            // still takes mobile orders shows no ordering-type text.
            disclaimer = if (stationRepository.shouldShowOrderingType() && !isBrandOpen && !disclaimer.isBlank() &&
                !isMobileOrderingOpen
            ) {
                disclaimer
            } else {
                ""
            }

            // Comes from the repository-wide mode, not from the brand's deliverySupported. The
            // icon and the hours label follow that mode.
            val isOrderNow = stationRepository.isDelivery()

            val orderingWindow = stationRepository.getOrderingWindow(brand.config, isBrandOpen)

            val brandId = brand.id
            val brandName = brand.name
            val logoUrl = brand.style?.logo ?: ""
            val locationDescription = brand.brandLocationDescription

            // Brands with a marketPlaceId never show a location description.
            val isLocationDescriptionEnabled =
                !locationDescription.isNullOrBlank() && brand.marketPlaceId == null
            val locationDescriptionText = locationDescription ?: ""
            val isImageScaleEnabled = hours != " - "

            // Shows pre-order when mobile ordering is available or the brand is closed. Only an
            // open brand without mobile ordering gets the unavailable text.
            val orderingTypeText = if (isMobileOrderingOpen || !isBrandOpen) {
                stringResolver.getString(R.string.menu_state_pre_order)
            } else {
                stringResolver.getString(R.string.str_mobile_ordering_unavailable)
            }

            // 0 means no icon; an icon is picked only when the ordering-type text survived the
            // filter above.
            val orderingTypeIcon = if (!disclaimer.isNullOrEmpty()) {
                if (isOrderNow) {
                    R.drawable.patron_ic_delivery
                } else {
                    R.drawable.patron_ic_pickup
                }
            } else {
                0
            }

            val mobileOrderingText = stringResolver.getFormattedString(R.string.label_supported_with_param, orderingTypeText)
            val openMessage = stringResolver.getFormattedString(R.string.label_station, brand.name)

            val isDelivery = isOrderNow

            val invalidOrderCapabilityMessage = formatHours(hours, isOrderNow)

            return@map StationCardViewState(
                itemId = brandId,
                brandName = brandName,
                logoUrl = logoUrl,
                locationDescription = locationDescriptionText,
                isLocationDescriptionEnabled = isLocationDescriptionEnabled,
                placeholder = R.drawable.patron_brand_image_placeholder,
                isImageScaleEnabled = isImageScaleEnabled,
                brandHours = hours,
                isOrderingNowEnabled = isMobileOrderingOpen,
                orderingAvailabilityText = orderingTypeText,
                orderingEnabled = isBrandOpen,
                isOrderingTypeEnabled = disclaimer.isNotBlank(),
                orderingTypeText = disclaimer,
                orderingTypeIcon = orderingTypeIcon,
                orderingWindow = orderingWindow,
                mobileOrdering = mobileOrderingText,
                isDelivery = isDelivery,
                stationStateMessage = openMessage,
                invalidOrderCapabilityMessage = invalidOrderCapabilityMessage
            )
        }

        epoxyController.handleStationCardViewStates(stationViewStates)
        // Set again after every rebuild. If the clicked brand's id is no longer in the current
        // list, the click does nothing.
        epoxyController.setOnStationSelectedListener { theState: StationCardViewState ->
            brands.firstOrNull { it.id == theState.itemId }?.let { brand ->
                viewController.openBrand(brand)
            }
        }
    }
}
