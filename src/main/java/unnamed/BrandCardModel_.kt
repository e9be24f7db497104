/*
 * A list card for one brand that fills in the brand's name, description, status and logo, and
 * reports taps. The card's state is stored through viewState and handed to bindState. Binding
 * hooks up the tap listener and unbind removes it.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.compass_canada.boost.R

/** One brand card; a tap reports its state. */
class BrandCardModel_ : HomeCardModel<BrandCardViewState>() {

    /**
     * Does nothing by default, so a card built without onBrandSelected ignores taps.
     */
    private var brandSelected: (BrandCardViewState) -> Unit = {}

    /**
     * Returns this card so the setters can be chained.
     */
    fun viewState(viewState: BrandCardViewState): BrandCardModel_ = apply { state = viewState }

    fun onBrandSelected(listener: (BrandCardViewState) -> Unit): BrandCardModel_ = apply { brandSelected = listener }

    override fun getDefaultLayout(): Int = R.layout.patron_home_brand_card

    override fun bindState(view: View, state: BrandCardViewState) {
        view.findViewById<TextView>(R.id.brand_name).text = state.name
        view.findViewById<TextView>(R.id.brand_description).text = state.description
        view.findViewById<TextView>(R.id.brand_status).text = state.status
        val logo = view.findViewById<ImageView>(R.id.brand_logo)
        // Glide loads the logo URL into the view and shows the placeholder drawable until the
        // image arrives.
        Glide.with(logo).load(state.logo).placeholder(R.drawable.patron_brand_image_placeholder).into(logo)
        // The listener captures the state bound here, so a tap reports the brand this view
        // currently shows.
        view.setOnClickListener { brandSelected(state) }
    }

    override fun unbind(view: View) {
        // Clears the listener so a recycled view cannot report an earlier card's state.
        view.setOnClickListener(null)
    }
}
