package unnamed

/** Shows the pickup instructions row. */
interface PickupInstructionHandler {
    fun setPickupInstructionState(state: PickupInstructionViewState)
}
