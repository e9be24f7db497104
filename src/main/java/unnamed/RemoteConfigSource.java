package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote config values: defaults set by the app, overridden by values fetched from the
 * config service when there are any (setFetched). One per process.
 */
public class RemoteConfigSource {

    private static RemoteConfigSource instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();

    public static synchronized RemoteConfigSource getInstance() {
        if (instance == null) {
            instance = new RemoteConfigSource();
        }
        return instance;
    }

    public synchronized void setDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    public synchronized void setFetched(Map<String, String> values) {
        fetched.clear();
        fetched.putAll(values);
    }

    public synchronized String getString(String key) {
        String value = fetched.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }
}
