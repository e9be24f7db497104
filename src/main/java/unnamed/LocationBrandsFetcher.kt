package unnamed

import io.reactivex.Observable

/**
 * A location's brands: the saved LocationBrands first (when the location has been saved), then
 * the backend's answer as an ApiResponse<LocationBrands>.
 */
interface LocationBrandsFetcher {
    fun fetch(locationId: String): Observable<Any>
}
