/*
 * Binds a text head row from a TextHeadViewState: top and bottom padding given in dp, the label in
 * bold or normal type, and the value line.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R

/** A text head row of order details: a title and an optional second line. */
class TextHeadModel : BoundModel<TextHeadModel>(R.layout.patron_row_text_head) {

    fun viewState(state: TextHeadViewState) = set("state", state)

    override fun bind(view: View) {
        val state = get<TextHeadViewState>("state") ?: return
        val density = view.resources.displayMetrics.density
        // Converts the padding to pixels: 12 dp at density 3.0 gives 36 pixels. Left and right
        // padding are kept.
        view.setPadding(view.paddingLeft, (state.paddingTop * density).toInt(), view.paddingRight, (state.paddingBottom * density).toInt())
        view.text(R.id.text_view_text_head_label, state.label)
        view.findViewById<TextView>(R.id.text_view_text_head_label)?.typeface =
            if (state.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        view.text(R.id.text_view_text_head_value, state.value)
    }
}
