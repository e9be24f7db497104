/*
 * Epoxy card model set up by a fluent chain in which each setter returns this. bindState fills the
 * card's brand, number and status text and wires a tap to the selection callback. unbind clears
 * that click listener so a recycled view cannot report a stale state. Visibility changes are
 * forwarded to the stored listener along with this model.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.compass_canada.boost.R

/** One card of the active orders carousel; a tap reports its state. */
class ActiveOrderCardModel_ : HomeCardModel<ActiveOrderViewState>() {

    /**
     * Defaults to a no-op, so a tap before onOrderSelected is called does nothing.
     */
    private var orderSelected: (ActiveOrderViewState) -> Unit = {}
    private var visibilityListener: OnModelVisibilityStateChangedListener<ActiveOrderCardModel_, View>? = null

    fun viewState(viewState: ActiveOrderViewState): ActiveOrderCardModel_ = apply { state = viewState }

    fun onOrderSelected(listener: (ActiveOrderViewState) -> Unit): ActiveOrderCardModel_ = apply { orderSelected = listener }

    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<ActiveOrderCardModel_, View>): ActiveOrderCardModel_ =
        apply { visibilityListener = listener }

    override fun getDefaultLayout(): Int = R.layout.patron_home_active_order_card

    override fun bindState(view: View, state: ActiveOrderViewState) {
        view.findViewById<TextView>(R.id.active_order_brand).text = state.brandName
        view.findViewById<TextView>(R.id.active_order_number).text = state.orderNumber
        view.findViewById<TextView>(R.id.active_order_status).text = state.status
        // The lambda captures this bind's state, so a tap reports the order the view currently
        // shows.
        view.setOnClickListener { orderSelected(state) }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: View) {
        // Does nothing when no visibility listener was set.
        visibilityListener?.onVisibilityStateChanged(this, view, visibilityState)
    }
}
