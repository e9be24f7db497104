package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.reactivex.disposables.Disposable

/**
 * A brand with its menus, service modes and hours, fetched by id (ApiClient.brandRepository()).
 */
class BrandRepository(private val apiClient: ApiClient) {

    fun getBrand(brandId: String, callback: ApiCallback<Brand>): Disposable =
        apiClient.call(apiClient.apiService.getBrand(brandId), callback)
}
