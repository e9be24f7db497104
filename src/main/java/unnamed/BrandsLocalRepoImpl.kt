package unnamed

import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.reactivex.Observable

/** [LocalBrandRepository] on the app database's brands table (read when subscribed). */
class BrandsLocalRepoImpl(private val database: AppDatabase) : LocalBrandRepository {
    override fun getBrands(locationId: String): Observable<List<Brand>> =
        Observable.fromCallable { database.brandDao().getBrands(locationId).orEmpty() }
}
