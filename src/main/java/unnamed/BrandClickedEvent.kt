package unnamed

/** A brand card was tapped (reported to the list's ViewEventHandler). */
object BrandClickedEvent
