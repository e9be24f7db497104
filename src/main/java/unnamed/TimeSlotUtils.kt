package unnamed

/** Time slot lookups under the name the newer screens use (one object). */
typealias TimeSlotUtils = TimeslotUtils
