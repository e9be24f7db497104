/*
 * Applies each ReOrderViewState to one button: hidden states are GONE, and the click listener is
 * replaced on every render, so a press acts on the latest state.
 */
package unnamed

import android.view.View
import android.widget.Button

/** Draws the reorder button of order details. */
class ReorderCtaPresenter(private val reorderCtaView: Button) : ReOrderViewController {

    override fun render(state: ReOrderViewState) {
        reorderCtaView.visibility = if (state.isVisible) View.VISIBLE else View.GONE
        reorderCtaView.text = state.text
        reorderCtaView.isEnabled = state.isEnabled
        reorderCtaView.setOnClickListener { state.onReOrderClick() }
    }
}
