package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands

/** Emits the first brand of the location that supports scan & go; nothing when none does. */
class BrandsModelImpl : BrandsModel {

    private val brand = MutableLiveData<Brand>()

    override fun getBrand(): LiveData<Brand> = brand

    override fun setLocationBrands(locationBrands: LocationBrands) {
        locationBrands.locationBrandInfo.orEmpty()
            .flatMap { it.brands.orEmpty() }
            .firstOrNull { it.`is`?.scanAndGoSupported == true }
            ?.let { brand.value = it }
    }
}
