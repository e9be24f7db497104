package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Prepares a list for swiping rows: the swiped row's item animator is dropped, so a removed row
 * does not flash back before the list changes.
 */
class SwipeHelper {
    fun attach(recyclerView: RecyclerView) {
        recyclerView.itemAnimator = null
    }
}
