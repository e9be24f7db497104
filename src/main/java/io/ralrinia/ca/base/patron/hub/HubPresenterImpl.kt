/*
 * Presenter that refetches payment config and global settings for the saved location on start,
 * refresh and resume, and caches the results in preferences. All three entry points share one
 * loader, and the success callbacks write into preferencesManager. The view refresh is requested
 * right after the load calls return, whether or not a location is saved.
 */
package io.ralrinia.ca.base.patron.hub

import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings

import java.io.IOException

import unnamed.HubController
import unnamed.HubModel
import unnamed.HubPresenter
import unnamed.PreferencesManager
import unnamed.PresenterBase

internal class HubPresenterImpl(
    private val model: HubModel,
    private val controller: HubController,
    private val preferencesManager: PreferencesManager
) : HubPresenter, PresenterBase {

    override fun start() {
        loadLocationData()
    }

    override fun refresh() {
        loadLocationData()
    }

    override fun onResume() {
        loadLocationData()
    }

    private fun loadLocationData() {
        // Inside apply, id is the saved location's id; with no saved location both loads are
        // skipped, but the view is still refreshed.
        preferencesManager.getLocation()?.apply {
            model.loadPaymentConfig(
                id,
                ::handlePaymentConfig,
                ::onPaymentConfigError,
            )
            // Failures of the global-settings load are routed to handleBrandsError.
            model.loadGlobalSettings(
                id,
                ::handleSettings,
                ::handleBrandsError,
            )
        }
        controller.refreshView()
    }

    private fun onPaymentConfigError(throwable: Throwable) = Unit

    private fun handleBrandsError(throwable: Throwable) {
        val isIO = throwable is IOException
    }

    /**
     * Settings are stored under the location id the model passes back with them, not under the id
     * read from preferences.
     */
    private fun handleSettings(settings: GlobalSettings, locationId: String) {
        preferencesManager.saveGlobalSettings(locationId, settings)
    }

    private fun handlePaymentConfig(config: PaymentConfig) {
        preferencesManager.savePaymentConfig(config)
    }

}
