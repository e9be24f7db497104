/*
 * start() reads the model's instructions once and passes them on; the text is empty when there are
 * none.
 */
package unnamed

class PickupInstructionPresenterImpl(
    private val model: PickupInstructionModel,
    private val handler: PickupInstructionHandler
) : PickupInstructionPresenter {

    override fun start() {
        handler.setPickupInstructionState(PickupInstructionViewState(model.instructions()))
    }
}
