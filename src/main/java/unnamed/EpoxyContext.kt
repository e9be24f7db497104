package unnamed

import android.content.Context

/** The context a list's rows are built in; rows report their events to it (none are acted on here). */
class EpoxyContext(val context: Context) : ViewEventHandler {

    override fun handle(event: Any?) {}

    companion object {
        fun of(context: Context): EpoxyContext = EpoxyContext(context)
    }
}
