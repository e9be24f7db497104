/*
 * Test helper that lays a view tree out on a 1080 by 20000 window and walks it depth first, either
 * collecting texts or finding a row. Every public call first idles the main looper and lays out
 * the tree, so pending posts such as adapter updates apply before anything is read. Any subtree
 * whose view is not VISIBLE is skipped whole.
 */
package io.ralrinia.ca.base.patron.basket

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Lays a screen out on a tall window and reads its visible texts (list rows included). */
object ScreenTexts {

    fun layOut(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        )
        // The tall height lets lists lay out all their rows, not only those a phone-sized window
        // would fit.
        root.layout(0, 0, 1080, 20000)
    }

    fun texts(root: View): List<String> {
        layOut(root)
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && !view.text.isNullOrEmpty()) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** The innermost visible view of [type] whose subtree shows [text] (a list row, not the screen). */
    fun <T : View> find(root: View, type: Class<T>, text: String): T? {
        layOut(root)
        fun walk(view: View): T? {
            if (view.visibility != View.VISIBLE) return null
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))?.let { return it }
            // Children are searched before their parent, so the deepest matching view wins over
            // the list or screen that holds it. The private texts reads without laying out again
            // for each candidate.
            return if (type.isInstance(view) && texts(view, false).contains(text)) type.cast(view) else null
        }
        return walk(root)
    }

    private fun texts(view: View, layOut: Boolean): List<String> {
        val found = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrEmpty()) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return found
    }
}
