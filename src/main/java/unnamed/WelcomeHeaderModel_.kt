/*
 * Keeps a WelcomeHeaderViewState given through viewState, and writes its title and location into
 * the welcome header layout in bindState.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R

/** The home's greeting row. */
class WelcomeHeaderModel_ : HomeCardModel<WelcomeHeaderViewState>() {

    fun viewState(viewState: WelcomeHeaderViewState): WelcomeHeaderModel_ = apply { state = viewState }

    override fun getDefaultLayout(): Int = R.layout.patron_home_welcome_header

    override fun bindState(view: View, state: WelcomeHeaderViewState) {
        // Both TextViews are looked up again on every bind.
        view.findViewById<TextView>(R.id.welcome_title).text = state.title
        view.findViewById<TextView>(R.id.welcome_location).text = state.locationName
    }
}
