/*
 * Shows a row of check-box dots, one per page, and marks the current page by checking its box and
 * scaling it up. init adds one horizontal LinearLayout as child 0; setCount and setChecked both
 * cast that child to ViewGroup and fill or read it. selectedCheckBox remembers the highlighted box
 * so the next setChecked can shrink and uncheck it.
 */
package io.ralrinia.ca.base.patron.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.compass_canada.boost.R

import unnamed.Logger as AppLog

/**A simple horizontal page indicator with a walk me scale*/
class TutorialCarouselIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

    /**
     * The box highlighted by the last setChecked; it is null before any call, or when the
     * requested child is not a CheckBox.
     */
    private var selectedCheckBox: CheckBox? = null

    fun setChecked(index: Int) {
        val panelViewChildGroup = getChildAt(0) as ViewGroup
        when {
            // An index at or past the child count only logs, for example index 3 with 3 boxes; the
            // setChecked(0) call from setCount lands here when the count is zero.
            index < panelViewChildGroup.childCount -> {
                selectedCheckBox?.let { previousCheckBox ->
                    previousCheckBox.animate().apply {

                        duration = 160
                        scaleX(1f)
                        scaleY(1f)
                        // isChecked flips only when the 160 ms scale animation ends, so the state
                        // change follows the visual shrink.
                        withEndAction { previousCheckBox.isChecked = false }
                    }.start()
                }

                selectedCheckBox =
                    (panelViewChildGroup.getChildAt(index) as? CheckBox)?.also { thisCheckBox ->
                        thisCheckBox.animate().apply {

                            duration = 160
                            scaleX(1.5f)
                            scaleY(1.5f)
                            withEndAction { thisCheckBox.isChecked = true }
                        }.start()
                    }
            }
            else -> AppLog.log("Unable to set tab checked at index={$index}; " +
                "will try again once the tab views are initialized.")
        }
    }

    /** Resets [numItems] amount initial check box views */
    fun setCount(numItems: Int) {
        val panelViewChildGroup = getChildAt(0) as ViewGroup
        when {
            numItems > panelViewChildGroup.childCount -> {
                // Grows or shrinks the row to exactly numItems: with 2 boxes, setCount(5) inflates
                // 3 more into the row; with 5 boxes, setCount(2) removes 3 from the front.
                repeat(numItems - panelViewChildGroup.childCount) {
                    inflate(context, R.layout.patron_carousel_page_indicator_walk_me, panelViewChildGroup)
                }
            }
            numItems < panelViewChildGroup.childCount -> {
                repeat(panelViewChildGroup.childCount - numItems) {
                    panelViewChildGroup.removeViewAt(0)
                }
            }
        }
        // Resets the highlight to the first page after every resize.
        setChecked(0)
    }

    init {
        addView(LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            orientation = LinearLayout.HORIZONTAL
        })
    }
}
