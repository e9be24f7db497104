package unnamed

/** The pickup instructions row (empty text: no row). */
data class PickupInstructionViewState(val text: String)
