package unnamed

/** Shows checkout's pickup instructions. */
interface PickupInstructionPresenter {
    fun start()
}
