package unnamed

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout

/** Shows the toolbar's title only once the app bar is fully collapsed (the banner names it before). */
class TitleOffsetListener(private val toolbar: Toolbar) : AppBarLayout.OnOffsetChangedListener {

    constructor(binding: MultiStationListBinding) : this(binding.toolbar)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = appBarLayout.totalScrollRange > 0 && -verticalOffset >= appBarLayout.totalScrollRange
        toolbar.setTitleTextColor(if (collapsed) Color.BLACK else Color.TRANSPARENT)
    }
}
