package unnamed

import android.app.Application
import com.compass_canada.boost.R
import com.salesforce.marketingcloud.MarketingCloudSdk
import io.ralrinia.ca.base.application.MainApplication

/**
 * The partner this build is made for (string resource partner_name) and its own setup.
 * The one partner check, also reached as FeatureFlags.isEnabled and PartnerConfig.isPartner.
 */
class BrandSetup {

    companion object {

        /** True when this build is the given partner's. */
        @JvmStatic
        fun isEnabledFor(partner: String): Boolean {
            val app = MainApplication.getInstance() ?: return false
            return partner.equals(app.getString(R.string.partner_name), ignoreCase = true)
        }

        @JvmStatic
        fun isEnabled(partner: String): Boolean = isEnabledFor(partner)

        @JvmStatic
        fun isPartner(partner: String): Boolean = isEnabledFor(partner)

        /** The partner's marketing (push and in-app messages) SDK. */
        @JvmStatic
        fun initialize(application: Application) {
            MarketingCloudSdk.init(application)
        }
    }
}
