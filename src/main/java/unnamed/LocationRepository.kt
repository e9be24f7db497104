package unnamed

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.reactivex.Single

/** The locations the backend knows, searched by name. */
class LocationRepository(private val apiClient: ApiClient) {
    fun search(query: String): Single<List<Location>> = apiClient.apiService.searchLocations(query)
}
