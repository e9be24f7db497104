package unnamed

import io.ralrinia.compasswidget.responses.dh2.order.Timeslot

/** Finds time slots in a list (also named TimeSlotUtils). */
object TimeslotUtils {

    /** The index of the slot with [timeslot]'s start time (and brand), or -1. */
    @JvmStatic
    fun indexOf(timeslots: List<Timeslot>?, timeslot: Timeslot?): Int {
        if (timeslots == null || timeslot?.startTime == null) return -1
        return timeslots.indexOfFirst { it.startTime == timeslot.startTime && (timeslot.brand == null || it.brand == timeslot.brand) }
    }

    /** The slot picked when none is: the first available one, else the first; 0 for an empty list. */
    @JvmStatic
    fun defaultIndex(timeslots: List<Timeslot>?): Int {
        val index = timeslots.orEmpty().indexOfFirst { it.isAvailable }
        return if (index == -1) 0 else index
    }
}
