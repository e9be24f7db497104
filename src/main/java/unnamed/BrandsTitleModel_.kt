package unnamed

import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R

/** The brands header when it has no subtitle: the title alone. */
class BrandsTitleModel_ : HomeCardModel<String>() {

    fun value(title: String): BrandsTitleModel_ = apply { state = title }

    override fun getDefaultLayout(): Int = R.layout.patron_home_brands_title

    override fun bindState(view: View, state: String) {
        view.findViewById<TextView>(R.id.brands_title).text = state
    }
}
