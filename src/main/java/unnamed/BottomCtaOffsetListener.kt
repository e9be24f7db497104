package unnamed

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the bottom button at the bottom of the screen: the content below the app bar is pushed
 * down by the part of the app bar not yet collapsed, and the button is moved up by as much.
 */
class BottomCtaOffsetListener(private val cta: View) : AppBarLayout.OnOffsetChangedListener {

    constructor(binding: PatronMenuActivityBinding) : this(binding.bottomCtaButton)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        cta.translationY = -(appBarLayout.totalScrollRange + verticalOffset).toFloat()
    }
}
