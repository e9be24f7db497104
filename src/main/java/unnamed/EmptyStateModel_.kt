package unnamed

import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R

/** Shown instead of the disclaimer when the location has nothing for the selected service. */
class EmptyStateModel_ : HomeCardModel<EmptyViewState>() {

    fun viewState(viewState: EmptyViewState): EmptyStateModel_ = apply { state = viewState }

    override fun getDefaultLayout(): Int = R.layout.patron_home_empty_state

    override fun bindState(view: View, state: EmptyViewState) {
        if (state.message.isNotEmpty()) {
            view.findViewById<TextView>(R.id.empty_state_message).text = state.message
        }
    }
}
