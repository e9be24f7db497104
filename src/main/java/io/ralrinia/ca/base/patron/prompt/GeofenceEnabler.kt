/*
 * Turns on geofence messaging as soon as the Marketing Cloud SDK reports that it is ready.
 */
package io.ralrinia.ca.base.patron.prompt

import com.salesforce.marketingcloud.MarketingCloudSdk

internal object GeofenceEnabler : MarketingCloudSdk.WhenReadyListener {
    override fun ready(marketingCloudSdk: MarketingCloudSdk) {
        marketingCloudSdk.regionMessageManager.enableGeofenceMessaging()
    }
}
