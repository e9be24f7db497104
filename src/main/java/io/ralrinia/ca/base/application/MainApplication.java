/*
 * Process-wide application object. onCreate stores itself in the static instance, registers an
 * activity tracker for lifecycle callbacks and builds the remote config manager. It then runs the
 * app initializers and sets up the feedback, support and analytics SDKs. Static helpers such as
 * getAppComponent read that instance, so they depend on onCreate having run first. Loading and
 * message overlays are driven by posting events or marker strings on a lazily created message bus.
 */
package io.ralrinia.ca.base.application;

import android.app.Activity;
import android.app.Application;

import com.apptentive.android.sdk.Apptentive;
import com.compass_canada.boost.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ActivityTracker;
import unnamed.ApiClient;
import unnamed.AppInitializer;
import unnamed.BrandSetup;
import unnamed.CartSession;
import unnamed.ConfigManager;
import unnamed.DataStore;
import unnamed.MessageBus;
import unnamed.MessagesEvent;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.PublicConfig;
import unnamed.RemoteConfigManager;
import unnamed.RemoteConfigSource;
import unnamed.StartupInitializer;

import zendesk.core.Zendesk;

public class MainApplication extends Application {

    /**
     * Generated once when the class loads, so each process start gets a new id.
     */
    public static String sessionId = UUID.randomUUID().toString();
    public ActivityTracker activityTracker;
    public MessageBus messageBus;
    public ConfigManager remoteConfig;
    public static MainApplication instance;
    public DataStore dataStore;
    public ActivityLifecycleCallbacks lifecycleCallbacks;

    public static CartSession getAppComponent() {
        return CartSession.from(MainApplication.instance);
    }

    public static synchronized MainApplication getInstance() {
        return instance;
    }

    /** The session store (the same one getAppComponent returns). */
    public static CartSession getCacheManager() {
        return CartSession.getInstance(instance);
    }

    public ApiClient getApiClientInstance() {
        return ApiClient.getInstance();
    }

    /**
     * Returns the same manager as getConfigurationManager and getRemoteConfig; it stays null until
     * onCreate runs.
     */
    public ConfigManager provideConfigurationManager() {
        return remoteConfig;
    }

    public ConfigManager getConfigurationManager() {
        return remoteConfig;
    }

    /** The meal plan config of the current location. */
    public PublicConfig getMealPlanData() {
        return getCacheManager().getPublicConfig();
    }

    /** Shows the loading overlay with these messages. */
    public void showLoading(String[] messages) {
        // Delegates to postMessages, so showing loading and posting messages produce the same
        // event.
        postMessages(messages);
    }

    public void hideLoading() {
        // hideLoading and hideMessages both post the same hide marker.
        hideLoadingOverlay();
    }

    public void hideMessages() {
        hideLoadingOverlay();
    }

    public void postMessages(String message) {
        postMessages(new String[]{message});
    }

    public void postMessages(String[] messages) {
        getMessageBus().post(new MessagesEvent(messages));
    }

    public void hideLoadingOverlay(){
        // Posts a bare string rather than an event object, so subscribers must match this exact
        // text.
        getMessageBus().post("hideLoadingOverlayDialog");
    }

    public void postMessage(String... messages) {
        postMessages(messages);
    }

    public DataStore getDataStore() {
        // Created on first use, then reused.
        if (dataStore == null) {
            dataStore = new DataStore();
        }
        return dataStore;
    }

    @NotNull
    public ConfigManager getRemoteConfig() {
        return remoteConfig;
    }

    @Nullable
    public WeakReference<Activity> getCurrentActivity() {
        // Requires onCreate to have created activityTracker first.
        return activityTracker.getCurrentActivity();
    }

    public MessageBus getMessageBus() {
        if (messageBus == null) {
            messageBus = new MessageBus();
        }
        return messageBus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of setup, so code run below that uses the static accessors sees this
        // object.
        instance = this;
        activityTracker = new ActivityTracker(this);
        lifecycleCallbacks = activityTracker;
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        remoteConfig = new RemoteConfigManager(RemoteConfigSource.getInstance(), R.xml.remote_config_defaults);

        // Runs after remote config exists and before the third-party SDKs are set up.
        AppInitializer.initialize(this);
        StartupInitializer.initialize(this);

        String APPTENTIVE_APPKEY = getString(R.string.apptentive_prod_app_key);
        String APPTENTIVE_APP_SIGNATURE = getString(R.string.apptentive_prod_app_signature);
        Apptentive.register(this, APPTENTIVE_APPKEY, APPTENTIVE_APP_SIGNATURE);

        Zendesk.INSTANCE.init(
          this,
          getResources().getString(R.string.zd_url),
          getResources().getString(R.string.zd_appid),
          getResources().getString(R.string.zd_oauth)
        );

        BrandSetup.Companion brandSetup = BrandSetup.Companion;
        // Brand-specific setup runs only when BrandSetup reports it as enabled for this name.
        if (brandSetup.isEnabledFor("Boost")) {
            brandSetup.initialize(this);
        }

        FirebaseAnalytics.getInstance(this).setUserProperty("is_debug_build", "false");
    }

    public void showForbidden() {
        // Like hideLoadingOverlay, this signals by posting a fixed marker string on the bus.
        getMessageBus().post("show403");
    }

    @Nullable
    public WeakReference<Activity> getLastActivity() {
        return activityTracker.getLastActivity();
    }
}
