package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.reactivex.Observable

/** The brands of a location as the app database keeps them (also named BrandsLocalRepo). */
interface LocalBrandRepository {
    fun getBrands(locationId: String): Observable<List<Brand>>
}
