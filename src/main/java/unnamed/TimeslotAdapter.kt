/*
 * Lists time slots with one radio checked at selectedIndex. Tapping a row stores its slot in the
 * session, then calls the callback set at construction. Both public constructors turn a null list
 * into an empty one and wrap their listener in that callback. The static label helper builds a
 * slot's text.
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
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot
import java.text.DateFormat

/**
 * The time slots to choose from, [selectedIndex] marked. Tapping one saves it as the order's
 * pickup or delivery slot (by the session's order type) and ends the screen. (Also named
 * TimeSlotAdapter.)
 */
class TimeslotAdapter private constructor(
    private val timeslots: List<Timeslot>,
    private var selectedIndex: Int,
    private val onChosen: () -> Unit
) : RecyclerView.Adapter<TimeslotAdapter.Holder>() {

    /** The older screen's listener. */
    interface Listener {
        fun onTimeslotConfirmed()
    }

    constructor(timeslots: List<Timeslot>?, selectedIndex: Int, exitListener: ExitListener) :
        this(timeslots.orEmpty(), selectedIndex, { exitListener.onExit() })

    constructor(listener: Listener, timeslots: List<Timeslot>?, selectedIndex: Int) :
        this(timeslots.orEmpty(), selectedIndex, { listener.onTimeslotConfirmed() })

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.radio_timeslot)
        val text: TextView = view.findViewById(R.id.text_timeslot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.patron_row_timeslot, parent, false))

    override fun getItemCount(): Int = timeslots.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val slot = timeslots[position]
        holder.text.text = label(slot)
        holder.radio.isChecked = position == selectedIndex
        // A disabled row takes no taps, even though its listener is still set.
        holder.itemView.isEnabled = slot.isAvailable
        holder.itemView.setOnClickListener {
            // Reads the position at tap time, since it can change after binding. NO_POSITION means
            // the row is no longer in the adapter.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedIndex = index
            save(timeslots[index])
            // Redraws all rows so the old radio clears and the new one is checked.
            notifyDataSetChanged()
            onChosen()
        }
    }

    private fun save(slot: Timeslot) {
        val session = CacheManager.getInstance(MainApplication.getInstance())
        // Order type 1 saves the delivery slot; any other value saves the pickup slot.
        if (session.orderType == 1) session.deliveryTimeslot = slot else session.pickupTimeslot = slot
    }

    companion object {
        /** The slot's text: its friendly text when it has one, else its start and end times. */
        @JvmStatic
        fun label(slot: Timeslot): String {
            // A non-empty friendly text is used in place of the times.
            if (!slot.userFriendlyTime.isNullOrEmpty()) return slot.userFriendlyTime
            val format = DateFormat.getTimeInstance(DateFormat.SHORT)
            val start = slot.start?.let { format.format(it) } ?: slot.startTime.orEmpty()
            val end = slot.end?.let { format.format(it) }
            // With both a start and an end, this gives "start - end" in the short time format.
            // With no end, only the start is used. With no start Date, the start falls back to
            // startTime, or "" when that is null.
            return if (end != null) "$start - $end" else start
        }
    }
}
