package unnamed

/** The time slot list under the name the newer screen uses (one class). */
typealias TimeSlotAdapter = TimeslotAdapter
