package unnamed

import androidx.annotation.DrawableRes

/** A quantity stepper: its two buttons and the number between them. */
data class StepperState(
    val leftAction: Action = Action(),
    val rightAction: Action = Action(),
    val textLabel: String = "0"
) {
    data class Action(
        @DrawableRes val actionImageResource: Int = 0,
        val actionText: StepperActionText? = null,
        val actionEnabled: Boolean = false
    )
}
