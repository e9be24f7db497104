/*
 * Shows the name and location of a self checkout brand. newInstance stores the Brand as a
 * serializable argument, and onViewCreated reads it back and fills the two text views.
 */
package io.ralrinia.ca.base.patron.self.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

/** The self checkout store: its name and where it is. */
class BrandFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_self_checkout_brand, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments or the stored value is not a Brand, both texts stay as the
        // layout defines them.
        val brand = arguments?.getSerializable(ARG_BRAND) as? Brand ?: return
        view.findViewById<TextView>(R.id.self_checkout_brand_name).text = brand.name
        view.findViewById<TextView>(R.id.self_checkout_brand_location).text = brand.brandLocationDescription
    }

    companion object {
        /**
         * The one key shared by newInstance and onViewCreated.
         */
        private const val ARG_BRAND = "brand"

        @JvmStatic
        fun newInstance(brand: Brand): BrandFragment =
            BrandFragment().apply { arguments = Bundle().apply { putSerializable(ARG_BRAND, brand) } }
    }
}
