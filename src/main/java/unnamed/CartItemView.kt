package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A cart line row; it keeps the line's view state (the basket's swipe deletes through it). */
class CartItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var viewState: StationCardViewState.ItemViewState? = null
}
