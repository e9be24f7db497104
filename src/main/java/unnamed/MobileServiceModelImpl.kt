package unnamed

import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot

/**
 * Checkout's service row. The time slot is the one kept in the session for this order type when
 * the lookup still offers it, else the default one (first available), kept from then on. The
 * contact number is the one entered at checkout, else the profile's phone. Place order is enabled
 * only with a time slot, a contact number (not for scan and go), a destination for delivery, and a
 * payment method.
 */
class MobileServiceModelImpl(
    private val controller: PickUpViewStateHandler,
    private val marketplaceViewModel: MarketplaceViewModel,
    private val view: CheckoutView,
    private val cacheManager: CacheManager,
    private val configRepo: LocalStorage,
    private val brandsLocalRepo: LocalBrandRepository,
    private val marketplaceLocalRepo: MarketplaceLocalRepo,
    private val connectivityHelper: ConnectivityHelper
) : MobileServiceModel {

    private var mealPlanWithPaymentCard: MealPlanWithPaymentCard? = null
    private var timeslots: List<Timeslot> = emptyList()

    override var selectedTimeslot: Timeslot? = null
        private set

    private val isDelivery: Boolean get() = cacheManager.orderType == 1 && !isScanAndGo

    private val isScanAndGo: Boolean
        get() = cacheManager.cart?.items?.firstOrNull()?.associateBrand?.`is`?.scanAndGoSupported == true

    override val destination: String?
        get() = if (isDelivery) cacheManager.destinationAreaPositionPair?.first else null

    override val contactNumber: String?
        get() = SharedPreferencesStore(MainApplication.getInstance()).getContactNumber()?.takeIf { it.isNotBlank() }
            ?: cacheManager.user?.phone?.toString()

    override val instructions: String?
        get() = if (isDelivery) cacheManager.usersDeliveryInstructions?.takeIf { it.isNotBlank() } else null

    init {
        controller.setOnPickUpTimeSelectedListener { view.openTimeSlotSelection(marketplaceViewModel.isMarketPlaceCart(), timeslots) }
        controller.setOnContactViewSelectedListener { view.openAddContactNumber() }
        controller.setOnDeliveryLocationSelectedListener { view.openDeliveryLocationSelection(deliveryLocations()) }
        controller.setOnDeliveryInstructionsSelectedListener { view.openAddDeliveryInstructions() }
        render()
    }

    override fun setMealPlanWithPaymentCard(mealPlanWithPaymentCard: MealPlanWithPaymentCard) {
        this.mealPlanWithPaymentCard = mealPlanWithPaymentCard
        val response = if (isDelivery) mealPlanWithPaymentCard.deliveryTimeSlotResponse else mealPlanWithPaymentCard.timeSlotsResponse
        timeslots = response?.timeslots.orEmpty()
        val kept = if (isDelivery) cacheManager.deliveryTimeslot else cacheManager.pickupTimeslot
        val index = TimeSlotUtils.indexOf(timeslots, kept)
        selectedTimeslot = when {
            index != -1 -> timeslots[index]
            timeslots.isEmpty() -> null
            else -> timeslots[TimeSlotUtils.defaultIndex(timeslots)].also {
                if (isDelivery) cacheManager.deliveryTimeslot = it else cacheManager.pickupTimeslot = it
            }
        }
        render()
    }

    /** The destinations the chosen slot delivers to. */
    private fun deliveryLocations(): List<String> = ArrayList(selectedTimeslot?.deliveryDestinations.orEmpty())

    /** "asap_" when the chosen slot is the first one offered, else "scheduled_"; then the order type. */
    fun getServiceType(): String {
        val type = when {
            isScanAndGo -> "scan_and_go"
            isDelivery -> "delivery"
            else -> "pickup"
        }
        val asap = selectedTimeslot != null && timeslots.indexOf(selectedTimeslot!!) == 0
        return (if (asap) "asap_" else "scheduled_") + type
    }

    /** Whether everything place order needs is chosen. */
    fun canPlaceOrder(): Boolean {
        val hasTime = isScanAndGo || selectedTimeslot != null
        val hasContact = isScanAndGo || !contactNumber.isNullOrBlank()
        val hasDestination = !isDelivery || !destination.isNullOrBlank()
        val hasPayment = cacheManager.selectedPaymentId == GooglePayModel.PAYMENT_TYPE ||
            PaymentCardsLoader.hasPayment(mealPlanWithPaymentCard, cacheManager.selectedPaymentId)
        return hasTime && hasContact && hasDestination && hasPayment
    }

    private fun render() {
        val app = MainApplication.getInstance()
        controller.handleMobileServiceViewState(
            PickUpViewState(
                serviceType = app.getString(
                    when {
                        isScanAndGo -> R.string.str_scan_and_go
                        isDelivery -> R.string.str_delivery
                        else -> R.string.str_pickup
                    }
                ),
                time = selectedTimeslot?.let { TimeslotAdapter.label(it) },
                contactNumber = contactNumber,
                destination = destination,
                instructions = instructions,
                isDelivery = isDelivery,
                isScanAndGo = isScanAndGo
            )
        )
        view.updatePlaceOrderButton(canPlaceOrder(), app.getString(R.string.place_order))
    }
}
