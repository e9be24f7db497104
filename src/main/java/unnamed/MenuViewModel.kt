package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu

/**
 * The menu screen's day parts: the brand's menus the picker (DayPartBottomSheet) lists, and the
 * one picked there.
 */
class MenuViewModel : ViewModel() {

    val brandMenus: LiveData<List<BrandMenu>> = MutableLiveData()

    val selectedBrandMenu = MutableLiveData<BrandMenu?>()
}
