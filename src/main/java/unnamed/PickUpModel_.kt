/*
 * Keeps the row's state and four tap listeners under string keys, and bind reads them back to fill
 * and wire the text views. Each listener is looked up inside its click handler, so it is read when
 * the view is tapped, not when the row is bound.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/** Checkout's service row: type, time, contact, and for delivery destination and instructions. */
class PickUpModel_ : BoundModel<PickUpModel_>(R.layout.patron_row_pickup) {

    fun viewState(state: PickUpViewState) = set("state", state)

    fun onPickUpClick(listener: (PickUpViewState) -> Unit) = set("time", listener)

    fun onContactClick(listener: (PickUpViewState?) -> Unit) = set("contact", listener)

    fun onDeliveryLocationClick(listener: (PickUpViewState?) -> Unit) = set("destination", listener)

    fun onDeliveryInstructionsClick(listener: (PickUpViewState?) -> Unit) = set("instructions", listener)

    override fun bind(view: View) {
        // Without a state the row's views are left as they were.
        val state = get<PickUpViewState>("state") ?: return
        val none = view.context.getString(R.string.none)
        view.text(R.id.text_service_type, state.serviceType)
        view.text(R.id.text_pickup_time, state.time ?: none)
        view.findViewById<View>(R.id.text_pickup_time)?.setOnClickListener { get<(PickUpViewState) -> Unit>("time")?.invoke(state) }
        // A scan and go row passes null; otherwise a missing number shows the prompt, e.g.
        // contactNumber null with isScanAndGo false gives the add-contact text.
        view.text(R.id.text_contact_number, if (state.isScanAndGo) null else state.contactNumber ?: view.context.getString(R.string.add_contact_number))
        view.findViewById<View>(R.id.text_contact_number)?.setOnClickListener { get<(PickUpViewState?) -> Unit>("contact")?.invoke(state) }
        // Rows that are not delivery pass null here and for instructions; a delivery row with no
        // destination shows the select prompt.
        view.text(R.id.text_destination, if (state.isDelivery) state.destination ?: view.context.getString(R.string.select_delivery_location_text) else null)
        view.findViewById<View>(R.id.text_destination)?.setOnClickListener { get<(PickUpViewState?) -> Unit>("destination")?.invoke(state) }
        view.text(R.id.text_instructions, if (state.isDelivery) state.instructions ?: view.context.getString(R.string.add_delivery_instructions) else null)
        view.findViewById<View>(R.id.text_instructions)?.setOnClickListener { get<(PickUpViewState?) -> Unit>("instructions")?.invoke(state) }
    }
}
