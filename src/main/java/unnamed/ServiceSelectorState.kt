package unnamed

/** Which service tabs a selector shows and which one is selected. */
interface ServiceSelectorState {
    val pickupAvailable: Boolean
    val deliveryAvailable: Boolean
    val pickupSelected: Boolean
    val deliverySelected: Boolean
}
