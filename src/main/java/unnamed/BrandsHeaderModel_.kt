/*
 * A home-list header card that writes its header state's title and subtitle into two text views
 * when bound.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R

/** The brands header: title and subtitle. */
class BrandsHeaderModel_ : HomeCardModel<MarketPlaceView.HeaderState>() {

    /**
     * Stores the state that bindState later shows, and returns this card so the setters can be
     * chained.
     */
    fun headerState(headerState: MarketPlaceView.HeaderState): BrandsHeaderModel_ = apply { state = headerState }

    override fun getDefaultLayout(): Int = R.layout.patron_home_brands_header

    override fun bindState(view: View, state: MarketPlaceView.HeaderState) {
        view.findViewById<TextView>(R.id.brands_header_title).text = state.title
        view.findViewById<TextView>(R.id.brands_header_subtitle).text = state.subtitle
    }
}
