/*
 * Sets the header view's alpha from the app bar's scroll position each time the offset changes.
 */
package unnamed

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/** Fades the brand header out as the app bar collapses. */
class BrandInfoOffsetListener(private val info: View) : AppBarLayout.OnOffsetChangedListener {

    constructor(binding: PatronMenuActivityBinding) : this(binding.brandInfo)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // The offset runs from 0 to minus the scroll range. With range 200 and offset -50, alpha
        // is 0.75; a zero range keeps alpha at 1 and avoids dividing by zero.
        info.alpha = if (range > 0) 1f - (-verticalOffset.toFloat() / range) else 1f
    }
}
