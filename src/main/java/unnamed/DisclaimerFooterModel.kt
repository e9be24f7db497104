/*
 * An Epoxy model whose only state is the DisclaimerViewState set before binding. equals and
 * hashCode include that state, so Epoxy sees a changed text as a changed model and binds it again.
 */
package unnamed

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.compass_canada.boost.R

/** The disclaimer footer at the end of a list (layout disclaimer_footer). */
open class DisclaimerFooterModel : EpoxyModel<TextView>() {

    private var viewState: DisclaimerViewState? = null

    fun setViewState(state: DisclaimerViewState) {
        viewState = state
    }

    override fun getDefaultLayout(): Int = R.layout.disclaimer_footer

    override fun bind(view: TextView) {
        super.bind(view)
        // With no view state the footer is set to empty text, so a recycled view never keeps older
        // text.
        view.text = viewState?.text ?: ""
    }

    override fun equals(other: Any?): Boolean =
        other is DisclaimerFooterModel && super.equals(other) && other.viewState == viewState

    override fun hashCode(): Int = 31 * super.hashCode() + (viewState?.hashCode() ?: 0)
}
