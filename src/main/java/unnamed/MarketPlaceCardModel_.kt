/*
 * Binds one marketplace's view state into the card layout and passes taps to a listener set
 * beforehand. Both setters return the model, so calls can be chained before the card is bound.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.compass_canada.boost.R

/** One marketplace card; a tap reports its state. */
class MarketPlaceCardModel_ : HomeCardModel<MarketPlaceViewState>() {

    /**
     * This defaults to a no-op, so a card bound before any listener is set ignores taps.
     */
    private var marketPlaceSelected: (MarketPlaceViewState) -> Unit = {}

    fun viewState(viewState: MarketPlaceViewState): MarketPlaceCardModel_ = apply { state = viewState }

    fun onMarketPlaceSelected(listener: (MarketPlaceViewState) -> Unit): MarketPlaceCardModel_ =
        apply { marketPlaceSelected = listener }

    override fun getDefaultLayout(): Int = R.layout.patron_home_marketplace_card

    override fun bindState(view: View, state: MarketPlaceViewState) {
        view.findViewById<TextView>(R.id.marketplace_name).text = state.name
        view.findViewById<TextView>(R.id.marketplace_description).text = state.description
        view.findViewById<TextView>(R.id.marketplace_status).text = state.status
        val logo = view.findViewById<ImageView>(R.id.marketplace_logo)
        // Glide shows the placeholder while the logo loads, and also when the logo is null.
        Glide.with(logo).load(state.logo).placeholder(R.drawable.patron_brand_image_placeholder).into(logo)
        view.setOnClickListener { marketPlaceSelected(state) }
    }

    /**
     * Removing the listener stops a recycled view from reporting this card's state.
     */
    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }
}
