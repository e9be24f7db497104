/*
 * A card model for the basket's meal card. viewState stores a MealEquivalencyCardState, and bind
 * copies its three texts, primary text colour, icons, chevron visibility and tap action onto the
 * row's views.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.compass_canada.boost.R

/** The basket's meal card: what is applied (or the prompt) and its tap. */
class MeqCardModel : BoundModel<MeqCardModel>(R.layout.patron_row_meq_card) {

    /**
     * The state is kept under the key "state", which bind reads back.
     */
    fun viewState(state: MealEquivalencyCardState) = set("state", state)

    override fun bind(view: View) {
        // Without a stored state, the view is left as it was.
        val state = get<MealEquivalencyCardState>("state") ?: return
        view.text(R.id.text_meq_primary, state.primaryInfo)
        view.text(R.id.text_meq_secondary, state.secondaryInfo)
        view.text(R.id.text_meq_tertiary, state.tertiaryInfo)
        view.findViewById<android.widget.TextView>(R.id.text_meq_primary)
            ?.setTextColor(ContextCompat.getColor(view.context, state.textColorRes))
        // A null icon becomes resource 0, which clears the image.
        view.findViewById<ImageView>(R.id.image_meq_start)?.setImageResource(state.startIconRes ?: 0)
        view.findViewById<ImageView>(R.id.image_meq_end)?.let {
            it.setImageResource(state.endIconRes ?: 0)
            it.visibility = if (state.shouldShowChevronIcon) View.VISIBLE else View.GONE
        }
        val action = state.action
        // The listener is cleared when there is no action, so a reused row doesn't keep an earlier
        // card's tap.
        if (action != null) view.setOnClickListener { action() } else view.setOnClickListener(null)
    }
}
