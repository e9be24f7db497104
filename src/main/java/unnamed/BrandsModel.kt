package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands

/** The location's scan & go brand, once the location's brands are set. */
interface BrandsModel {
    fun getBrand(): LiveData<Brand>
    fun setLocationBrands(locationBrands: LocationBrands)
}
