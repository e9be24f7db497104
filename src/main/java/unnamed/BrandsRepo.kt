package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Brands from the backend as streams: one brand by id, or the brands of a location.
 */
class BrandsRepo(private val apiClient: ApiClient) {

    /** Brand [brandId] as a Resource (Failure when the request fails), on the main thread. */
    fun getBrand(brandId: String): Observable<Resource<Brand>> =
        apiClient.apiService.getBrand(brandId)
            .map<Resource<Brand>> { Resource.Success(it) }
            .onErrorReturn { Resource.Failure(it) }
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /** The brands of location [locationId] (every entry's brands, in order). */
    fun getBrands(locationId: String): Observable<List<Brand>> =
        apiClient.apiService.getLocationBrands(locationId)
            .map { response -> response.data?.locationBrandInfo.orEmpty().flatMap { it.brands.orEmpty() } }
            .toObservable()
}
