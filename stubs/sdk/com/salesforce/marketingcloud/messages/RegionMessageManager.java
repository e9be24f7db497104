// Stand-in for the Marketing Cloud SDK's geofence (region) message manager: the switch only.
package com.salesforce.marketingcloud.messages;

public final class RegionMessageManager {

    private boolean geofenceMessagingEnabled;

    public synchronized boolean isGeofenceMessagingEnabled() {
        return geofenceMessagingEnabled;
    }

    public synchronized boolean enableGeofenceMessaging() {
        geofenceMessagingEnabled = true;
        return true;
    }
}
