package unnamed

import android.view.View
import androidx.appcompat.widget.TooltipCompat

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space. */
fun View.hide() {
    visibility = View.GONE
}

/** Sets the hint shown on long press / hover. */
fun View.setTooltipText(tooltip: TooltipText) {
    TooltipCompat.setTooltipText(this, tooltip.text)
}

/** Lets the view take no space in its layout (width and height 0). */
fun View.removeSize() {
    layoutParams?.let {
        it.width = 0
        it.height = 0
        layoutParams = it
    }
}
