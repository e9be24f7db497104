/*
 * Passes a stored push message to Marketing Cloud's push manager once the SDK reports ready.
 */
package io.ralrinia.ca.base

import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk

class PushReadyListener(val notificationMessage: RemoteMessage) : MarketingCloudSdk.WhenReadyListener {
    override fun ready(sdk: MarketingCloudSdk) {
        sdk.pushMessageManager.handleMessage(notificationMessage)
    }
}
