/*
 * Holds one process-wide map of string values, created on the first getInstance call. Keys that
 * were never set read as an empty string, and so as false.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote config values: the defaults set by the app. One per process.
 */
public class RemoteConfigSource {

    private static RemoteConfigSource instance;

    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized RemoteConfigSource getInstance() {
        if (instance == null) {
            instance = new RemoteConfigSource();
        }
        return instance;
    }

    /**
     * The clear and the copy happen under one lock, so a reader sees the old values or the new
     * ones, never a mix.
     */
    public synchronized void setDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }
}
