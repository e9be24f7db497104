/*
 * Starts the payment wallet for the user, or falls back to an in-app screen. On create it reads
 * the cached payment config. When that config has a wallet section, it shows a loading message and
 * requests a session key from the API with that section's id. It then caches the returned access
 * token and launches LocalWalletActivity in maintenance mode, finishing itself. API failures go to
 * showError or a no-connection dialog, and both close the activity once dismissed. When the config
 * exists without a wallet section, PaymentFallbackFragment is shown instead.
 */
package io.ralrinia.ca.base.activity.payment

import android.content.Intent
import android.os.Bundle

import com.compass_canada.boost.R

import io.ralrinia.ca.base.activity.freedompay.LocalWalletActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.dh2.freedompay.SessionKey
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog

import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.ApiException
import unnamed.BaseActivity
import unnamed.ErrorInfo as PaymentError
import unnamed.ErrorMapper
import unnamed.PaymentFallbackFragment
import unnamed.WalletConfig
import unnamed.WalletEnvironment
import unnamed.WalletOptions

class PaymentActivity: BaseActivity() {

    /**
     * Hides the loading overlay first so the dialog is not covered; a null error leaves the screen
     * as it is. The dialog's single button finishes the activity.
     */
    override fun showError(error: PaymentError?) {
        MainApplication.getInstance().hideLoadingOverlay()

        error?.let {
            val dialog = CompassButtonDialog(this, getString(it.errorTitleId), getString(it.errorMessageId), getString(it.errorCTAId))
            { dialog1, which ->
                finish()

                dialog1.dismiss()
            }
            dialog.showDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        val mainApp = MainApplication.getCacheManager()
        val paymentConfig: PaymentConfig? = mainApp.getPaymentConfig()

        paymentConfig?.let {
            it.payment?.freedompay?.let {
                MainApplication.getInstance().postMessages(arrayOf(getString(R.string.account_loading_payment)))
                subscriptions.add(
                    ApiClient.getInstance().createSessionKey(it.id, object : ApiCallback<SessionKey> {
                        override fun onSuccess(result: SessionKey?) {
                            // A null result only hides the overlay and leaves the activity open.
                            result?.let {
                                val mainApp = MainApplication.getCacheManager()
                                mainApp.setAccessToken(it.accessToken)

                                startWalletActivity(it.accessToken)
                            }

                            MainApplication.getInstance().hideLoadingOverlay()
                        }

                        override fun onError(error: Throwable) {
                            if (error is ApiException) {
                                showError(ErrorMapper.map(error))
                            } else {
                                MainApplication.getInstance().hideLoadingOverlay()
                                showNoConnectionDialog { dialog1, _ ->
                                    finish()
                                    dialog1.dismiss()
                                }
                            }
                        }
                    })
                )
                // Returning here keeps the fallback fragment from being placed while the wallet
                // launch is in progress.
                return
            }
        }

        paymentConfig?.let {
            replaceFragment(PaymentFallbackFragment())
        }
    }

    /**
     * Does nothing on a null token. Otherwise it finishes right after starting the wallet and
     * passes zero for both animations, so the hand-off shows no transition.
     */
    private fun startWalletActivity(accessToken: String?) {
        accessToken?.let {
            val config = buildWalletConfig(it)

            val intent = Intent(this, LocalWalletActivity::class.java)
            intent.putExtra("com.freedompay.wallet.sdk.WALLET_CONFIG", config)
            intent.putExtra("com.freedompay.wallet.sdk.WALLET_MODE", "maintenance")
            startActivity(intent)

            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Builds the wallet SDK config against the production environment, with the given token as its
     * only per-call value.
     */
    fun buildWalletConfig(accessToken: String): WalletConfig {
        val builder = WalletConfig.builder()
        builder.setBaseUrl("https://cwallet.freedompay.com/TokenService/api/")
        builder.setAccessToken(accessToken)
        builder.setOptions(WalletOptions(WalletEnvironment.PRODUCTION, true, true))
        val config = builder.build()
        return config
    }
}
