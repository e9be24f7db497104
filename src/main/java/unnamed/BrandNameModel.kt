/*
 * Keeps the row's state under the key "state" through viewState, and bind reads it back into the
 * two text views.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/** The basket's top row: brand name and location. */
class BrandNameModel : BoundModel<BrandNameModel>(R.layout.patron_row_brand_name) {

    fun viewState(state: BrandNameState) = set("state", state)

    override fun bind(view: View) {
        // When no state has been set, bind leaves the view unchanged.
        val state = get<BrandNameState>("state") ?: return
        view.text(R.id.text_brand_name, state.brandName)
        view.text(R.id.text_location, state.location)
    }
}
