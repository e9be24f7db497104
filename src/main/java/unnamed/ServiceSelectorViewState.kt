/*
 * A plain value of the four service tab flags; two states are equal when all four match.
 */
package unnamed

data class ServiceSelectorViewState(
    override val pickupAvailable: Boolean,
    override val deliveryAvailable: Boolean,
    override val pickupSelected: Boolean,
    override val deliverySelected: Boolean
) : ServiceSelectorState
