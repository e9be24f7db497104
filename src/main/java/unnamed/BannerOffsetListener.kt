package unnamed

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/** Fades the marketplace banner (name, description, hours) out as the app bar collapses. */
class BannerOffsetListener(private val banner: View) : AppBarLayout.OnOffsetChangedListener {

    constructor(binding: MultiStationListBinding) : this(binding.marketPlaceInfo)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        banner.alpha = if (range > 0) 1f - (-verticalOffset.toFloat() / range) else 1f
    }
}
