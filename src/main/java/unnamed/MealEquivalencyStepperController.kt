/*
 * Adds listeners for the stepper's left and right buttons; each listener receives a StepperState.
 */
package unnamed

/** The meal count stepper. */
interface MealEquivalencyStepperController : StateHandler<StepperState> {

    fun setLeftButtonClickListener(listener: (StepperState) -> Unit)

    fun setRightButtonClickListener(listener: (StepperState) -> Unit)
}
