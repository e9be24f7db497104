/*
 * Shows the location search results in a RecyclerView: setItems swaps the whole list, each row
 * shows a name and a joined address, and a tap passes the row's current position and location to
 * the listener until dispose clears it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location

/** The search results: each location's name and address; a tap reports the location. */
class LocationSearchAdapter(
    private var itemClickListener: ItemClickListener<Location>?
) : RecyclerView.Adapter<LocationSearchAdapter.Holder>() {

    private var items: List<Location> = emptyList()

    /**
     * Rather than working out a diff, this reports every old row as removed and every new row as
     * inserted, while an equal list does nothing; e.g. 3 old and 5 new rows remove 0..2, then
     * insert 0..4.
     */
    fun setItems(items: List<Location>) {
        if (items == this.items) return
        val previous = this.items.size
        this.items = items
        if (previous > 0) notifyItemRangeRemoved(0, previous)
        if (items.isNotEmpty()) notifyItemRangeInserted(0, items.size)
    }

    fun dispose() {
        itemClickListener = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.patron_item_location, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val location = items[position]
        holder.name.text = location.name
        // Null or empty parts are dropped: address "1 Main", city null and state "ON" give "1
        // Main, ON", and a location with no address gets an empty text.
        holder.address.text = location.address?.let { address ->
            listOfNotNull(address.address, address.city, address.state).filter { it.isNotEmpty() }.joinToString(", ")
        }.orEmpty()
        holder.itemView.setOnClickListener {
            // The position is read when the row is tapped, not when it is bound, so a row that has
            // moved reports its current item; NO_POSITION, a row on its way out, is ignored.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(index, items[index])
        }
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.location_name)
        val address: TextView = view.findViewById(R.id.location_address)
    }
}
