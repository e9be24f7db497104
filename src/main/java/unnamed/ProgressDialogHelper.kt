package unnamed

import android.content.Context
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** The loading dialog of a screen: one per context, shared by every helper made on it. */
class ProgressDialogHelper(context: Context) {

    private val dialog: LoadingDialog = dialogs[context]?.get()
        ?: LoadingDialog(context).also { dialogs[context] = WeakReference(it) }

    fun setCancelable(cancelable: Boolean) = dialog.setCancelable(cancelable)

    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        private val dialogs = WeakHashMap<Context, WeakReference<LoadingDialog>>()
    }
}
