package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of one screen. Reached as KeyboardManager(activity).hideKeyboard(),
 * KeyboardHelper(activity).hideKeyboard() and KeyboardUtils.hideKeyboard(activity).
 */
class KeyboardManager(private val activity: Activity?) {
    fun hideKeyboard() = hideKeyboard(activity)

    companion object {
        /** Hides the soft keyboard from the activity's focused view (or its window); no-op for null. */
        @JvmStatic
        fun hideKeyboard(activity: Activity?) {
            activity ?: return
            val view = activity.currentFocus ?: activity.window?.decorView ?: return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
