package unnamed

import android.view.View
import com.compass_canada.boost.R

/** The brand and location header row of order details: the brand name, or progress while loading. */
class BrandAndLocationHeaderModel : BoundModel<BrandAndLocationHeaderModel>(R.layout.patron_row_brand_header) {

    fun viewState(state: HeaderViewState) = set("state", state)

    override fun bind(view: View) {
        val state = get<HeaderViewState>("state") ?: return
        view.text(R.id.text_view_header_brand_name, state.brandName)
        view.findViewById<View>(R.id.progress_header_loading)?.visibility =
            if (state.isLoading) View.VISIBLE else View.GONE
    }
}
