/*
 * Asks ApiClient's service for a location's brands and turns the resulting Single into an
 * Observable that emits that one enveloped answer or an error.
 */
package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.reactivex.Observable

/** The backend's side of a location's brands. */
class ApiDataSource(private val apiClient: ApiClient) {

    fun getLocationBrands(locationId: String): Observable<ApiResponse<LocationBrands>> =
        apiClient.apiService.getLocationBrands(locationId).toObservable()
}
