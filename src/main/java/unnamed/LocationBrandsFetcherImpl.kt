package unnamed

import io.reactivex.Observable

/**
 * Saved brands from the database, then the backend's, which replace the saved ones. When the
 * backend's answer is for the current location, the current location takes its name and address.
 */
class LocationBrandsFetcherImpl(
    private val apiDataSource: ApiDataSource,
    private val dbSource: LocationBrandsRepository,
    private val cacheSource: CacheSource
) : LocationBrandsFetcher {

    override fun fetch(locationId: String): Observable<Any> {
        val saved: Observable<Any> = dbSource.getLocationBrands(locationId)
            .filter { it.locationBrandInfo.isNotEmpty() }
            .toObservable()
            .map<Any> { it }
            .onErrorResumeNext(Observable.empty<Any>())
        val remote: Observable<Any> = apiDataSource.getLocationBrands(locationId)
            .doOnNext { response ->
                val locationBrands = response.data ?: return@doOnNext
                dbSource.save(locationBrands)
                val current = cacheSource.location
                if (current == null || current.id == locationBrands.id) {
                    cacheSource.location = locationOf(locationBrands)
                }
            }
            .map<Any> { it }
        return Observable.concat(saved, remote)
    }
}
