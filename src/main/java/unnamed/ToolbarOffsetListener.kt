/*
 * Raises the toolbar's elevation by 4 dp once the app bar is scrolled fully closed, and drops it
 * to zero otherwise, on each offset change the AppBarLayout reports.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

/** Lifts the toolbar (elevation) once the app bar is fully collapsed. */
class ToolbarOffsetListener(private val toolbar: View) : AppBarLayout.OnOffsetChangedListener {

    constructor(binding: PatronMenuActivityBinding) : this(binding.toolbar)

    constructor(binding: MultiStationListBinding) : this(binding.toolbar)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 down to -totalScrollRange, so with a range of 200 an offset
        // of -200 counts as collapsed; a range of 0 never does.
        val collapsed = appBarLayout.totalScrollRange > 0 && -verticalOffset >= appBarLayout.totalScrollRange
        // 4 is in dp: a density of 2.0 gives 8 px.
        ViewCompat.setElevation(toolbar, if (collapsed) toolbar.resources.displayMetrics.density * 4 else 0f)
    }
}
