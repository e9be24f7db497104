/*
 * Binds a quantity stepper: the value label between two image buttons. Each button is set from its
 * own Action and given its own listener, and both listeners receive the whole StepperState as it
 * was bound.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import com.compass_canada.boost.R

/** A quantity stepper row: minus, the number, plus. */
class StepperModel : BoundModel<StepperModel>(R.layout.patron_row_stepper) {

    fun viewState(state: StepperState) = set("state", state)

    fun onLeftClick(listener: (StepperState) -> Unit) = set("left", listener)

    fun onRightClick(listener: (StepperState) -> Unit) = set("right", listener)

    fun onValueChanged(listener: (StepperState) -> Unit) = set("value", listener)

    override fun bind(view: View) {
        val state = get<StepperState>("state") ?: return
        view.text(R.id.text_stepper_value, state.textLabel)
        bindButton(view.findViewById(R.id.button_stepper_left), state.leftAction, state, get("left"))
        bindButton(view.findViewById(R.id.button_stepper_right), state.rightAction, state, get("right"))
    }

    private fun bindButton(button: ImageButton?, action: StepperState.Action, state: StepperState, listener: ((StepperState) -> Unit)?) {
        button ?: return
        // A zero image resource keeps the layout's image.
        if (action.actionImageResource != 0) button.setImageResource(action.actionImageResource)
        button.isEnabled = action.actionEnabled
        button.contentDescription = action.actionText?.description
        // The listener is set even on a disabled button, but a disabled button gets no clicks.
        // With no listener stored, a tap does nothing.
        button.setOnClickListener { listener?.invoke(state) }
    }
}
