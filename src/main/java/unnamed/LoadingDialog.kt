package unnamed

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.compass_canada.boost.R

/**
 * The loading overlay: a spinner with the texts of the request in progress. It can't be
 * cancelled by the user; the screen dismisses it when the request ends.
 */
class LoadingDialog(context: Context) : AppCompatDialog(context) {

    private var messages: Array<out String> = emptyArray()

    init {
        setCancelable(false)
    }

    /** A loading overlay the user can cancel (back); cancelling runs [onCancel] (CompassLoadingDialog). */
    constructor(context: Context, messages: Array<out String>, onCancel: Runnable) : this(context) {
        setMessages(messages)
        setCancelable(true)
        setOnCancelListener { onCancel.run() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        showMessages()
    }

    fun setMessages(messages: Array<out String>) {
        this.messages = messages
        showMessages()
    }

    private fun showMessages() {
        findViewById<TextView>(R.id.textView_loading_message)?.text = messages.joinToString("\n")
    }
}
