package unnamed

/**
 * Checkout's service row: pickup, delivery or scan and go, the time, the contact number, and for
 * delivery the destination and instructions (null: not shown).
 */
data class PickUpViewState(
    val serviceType: String,
    val time: String?,
    val contactNumber: String?,
    val destination: String?,
    val instructions: String?,
    val isDelivery: Boolean,
    val isScanAndGo: Boolean = false
)
