/*
 * Draws each location string as a radio row and checks the one at selectedPosition. A tap stores
 * the location's name and index in CacheManager's destinationAreaPositionPair and redraws every
 * row so only the new one stays checked. It then asks the contract to close the screen. The stored
 * pair is the only output; the locations list is never changed.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication

/**
 * The delivery locations to choose from, [selectedPosition] marked (-1: none). Tapping one saves
 * it (name and position) as the order's destination and closes the screen.
 */
class DeliveryLocationAdapter(
    private val locations: List<String>,
    private var selectedPosition: Int,
    private val contract: DeliveryLocationContract
) : RecyclerView.Adapter<DeliveryLocationAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.radio_timeslot)
        val text: TextView = view.findViewById(R.id.text_timeslot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.patron_row_timeslot, parent, false))

    override fun getItemCount(): Int = locations.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = locations[position]
        holder.radio.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time rather than the bound position, which can be
            // stale. During a layout change it is NO_POSITION, and the tap is ignored.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = index
            CacheManager.getInstance(MainApplication.getInstance()).destinationAreaPositionPair = Pair(locations[index], index)
            // The previously checked row's index is not kept, so a full redraw is what unchecks
            // it.
            notifyDataSetChanged()
            contract.closeScreen()
        }
    }
}
