package unnamed

import android.view.View

/** Shows and hides views (VISIBLE / GONE). */
object ViewVisibility {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()
}
