package unnamed

/** A time slot was picked (the slot itself is in the session). */
object TimeslotSelectedEvent
