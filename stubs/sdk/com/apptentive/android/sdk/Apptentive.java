// Stand-in for the Apptentive survey SDK (com.apptentive.android.sdk.Apptentive): only the members
// the app calls. No survey service here: register remembers the keys, engage records the event.
package com.apptentive.android.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Apptentive {

    private static boolean registered;
    private static final List<String> engaged = Collections.synchronizedList(new ArrayList<>());

    private Apptentive() {
    }

    public static void register(Application application, String apptentiveKey, String apptentiveSignature) {
        registered = apptentiveKey != null && apptentiveSignature != null;
    }

    public static boolean isRegistered() {
        return registered;
    }

    /** Records that the user reached [event]; returns false (no survey is shown here). */
    public static boolean engage(Context context, String event) {
        return engage(context, event, null);
    }

    public static boolean engage(Context context, String event, Map<String, Object> customData) {
        engaged.add(event);
        return false;
    }

    /** The events engaged so far in this process. */
    public static List<String> engagedEvents() {
        return new ArrayList<>(engaged);
    }
}
