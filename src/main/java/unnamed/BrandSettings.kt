package unnamed

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import io.reactivex.disposables.Disposable

/**
 * A brand's settings (calories shown or not): fetched, kept on the session under the brand's id
 * (the item options screen reads them there), then handed to the caller's listener.
 */
object BrandSettings {

    fun load(brandId: String, listener: ResponseListener<GlobalSettings>): Disposable =
        ApiClient.getInstance().fetchGlobalSettings(brandId, object : ResponseListener<GlobalSettings> by listener {
            override fun onSuccess(response: GlobalSettings) {
                MainApplication.getAppComponent().saveGlobalSettings(brandId, response)
                listener.onSuccess(response)
            }
        })
}
