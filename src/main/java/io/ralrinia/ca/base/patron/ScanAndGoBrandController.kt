package io.ralrinia.ca.base.patron

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.compass_canada.boost.R
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import unnamed.CompassViewModelFactory

/**
 * Loads the brand scan and go was opened for (the scanner's supported brand) and names it in the
 * toolbar; a failed load is told in the status line.
 */
class ScanAndGoBrandController(
    private val brandViewModel: BrandViewModel,
    private val activity: AppCompatActivity
) {

    init {
        val scanViewModel = ViewModelProvider(activity, CompassViewModelFactory.instance(activity))
            .get(ScanViewModel::class.java)
        scanViewModel.supportedBrandId.observe(activity) { brandId ->
            if (brandId != null && brandViewModel.brand.value?.id != brandId) {
                brandViewModel.loadBrand(brandId)
            }
        }
        brandViewModel.brand.observe(activity) { brand ->
            activity.findViewById<PatronMaterialToolbar>(R.id.toolbar)?.title = brand?.name ?: ""
        }
        brandViewModel.error.observe(activity) { error ->
            if (error != null) {
                activity.findViewById<TextView>(R.id.txt_scan_status)?.setText(R.string.menu_error)
            }
        }
    }
}
