// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud.MarketingCloudSdk):
// only the members the app calls. No marketing service here: the SDK keeps the contact key, push
// token and geofence switch in memory. requestSdk runs its listener once init has run (queued
// until then), on the main thread, as the SDK does.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.messages.RegionMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

public final class MarketingCloudSdk {

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk marketingCloudSdk);
    }

    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final RegistrationManager registrationManager = new RegistrationManager();
    private final PushMessageManager pushMessageManager = new PushMessageManager();
    private final RegionMessageManager regionMessageManager = new RegionMessageManager();

    private MarketingCloudSdk() {
    }

    /** Makes the SDK ready; listeners waiting in requestSdk run. */
    public static void init(Context context) {
        List<WhenReadyListener> ready;
        synchronized (MarketingCloudSdk.class) {
            if (instance == null) {
                instance = new MarketingCloudSdk();
            }
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (WhenReadyListener listener : ready) {
            deliver(listener);
        }
    }

    /** The SDK once init has run, else null. */
    public static synchronized MarketingCloudSdk getInstance() {
        return instance;
    }

    public static void requestSdk(WhenReadyListener listener) {
        synchronized (MarketingCloudSdk.class) {
            if (instance == null) {
                waiting.add(listener);
                return;
            }
        }
        deliver(listener);
    }

    private static void deliver(WhenReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.ready(instance));
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public RegionMessageManager getRegionMessageManager() {
        return regionMessageManager;
    }
}
