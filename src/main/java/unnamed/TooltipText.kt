package unnamed

/** The text of a view's tooltip. */
class TooltipText(val text: CharSequence)
