/*
 * Draws one dot per page and lets the carousel mark the current page. pageCount stores the count
 * as the card state, and bindState rebuilds the dots from it, selects page 0 and hands the
 * selector to the listener set by onPageSelectorReady. The listener must be set before binding;
 * the default one ignores the selector.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import com.compass_canada.boost.R

/**
 * The dots under a carousel: one per page. Once bound it hands out (onPageSelectorReady) the
 * function that marks a page as the visible one.
 */
class PageIndicatorModel_ : HomeCardModel<Int>() {

    private var pageSelectorReady: ((Int) -> Unit) -> Unit = {}

    fun pageCount(count: Int): PageIndicatorModel_ = apply { state = count }

    fun onPageSelectorReady(listener: ((Int) -> Unit) -> Unit): PageIndicatorModel_ = apply { pageSelectorReady = listener }

    override fun getDefaultLayout(): Int = R.layout.patron_home_page_indicator

    override fun bindState(view: View, state: Int) {
        val dots = view.findViewById<LinearLayout>(R.id.page_indicator)
        dots.removeAllViews()
        val size = view.resources.getDimensionPixelSize(R.dimen.home_page_indicator_dot)
        // A count of 0 adds no dots; the selection loop then has nothing to change.
        repeat(state) {
            dots.addView(View(view.context).apply {
                setBackgroundResource(R.drawable.patron_home_page_dot)
                // Each dot is square, with a gap of half its size after it.
                layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 2 }
            })
        }
        val select: (Int) -> Unit = { selected ->
            for (i in 0 until dots.childCount) {
                dots.getChildAt(i).isSelected = i == selected
                // The selected dot is fully opaque, and every other dot is drawn at 0.4 alpha.
                dots.getChildAt(i).alpha = if (i == selected) 1f else 0.4f
            }
        }
        select(0)
        // Each bind hands out a new selector tied to this view's dots.
        pageSelectorReady(select)
    }
}
