package unnamed

import androidx.annotation.DrawableRes

/** Gives a station's item rows their backgrounds: the last row [setBackgroundRes], the others square corners. */
class ItemBackgroundStyler private constructor(private val items: List<StationCardViewState.ItemViewState>) {

    fun setBackgroundRes(@DrawableRes res: Int) {
        items.forEachIndexed { index, item ->
            item.backgroundRes = if (index == items.lastIndex) res else com.compass_canada.boost.R.drawable.background_square_corners
        }
    }

    companion object {
        @JvmStatic
        fun of(items: List<StationCardViewState.ItemViewState>): ItemBackgroundStyler = ItemBackgroundStyler(items)
    }
}
