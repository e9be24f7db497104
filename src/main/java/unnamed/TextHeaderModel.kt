/*
 * An Epoxy model that shows one string resource in a TextView. A resource of 0 shows no text.
 */
package unnamed

import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyModel
import com.compass_canada.boost.R

/** A list's title row (layout text_header). */
class TextHeaderModel : EpoxyModel<TextView>() {

    @StringRes
    private var textRes: Int = 0

    fun text(@StringRes text: Int): TextHeaderModel = apply { textRes = text }

    override fun getDefaultLayout(): Int = R.layout.text_header

    override fun bind(view: TextView) {
        super.bind(view)
        if (textRes != 0) view.setText(textRes) else view.text = ""
    }

    /**
     * Equality and hash include the resource id, so Epoxy's diffing treats a changed text as a
     * changed model and binds it again.
     */
    override fun equals(other: Any?): Boolean = other is TextHeaderModel && super.equals(other) && other.textRes == textRes

    override fun hashCode(): Int = 31 * super.hashCode() + textRes
}
