/*
 * Answers the app's configuration questions from a RemoteConfigSource whose values come from an
 * XML resource read once, in the constructor. The parsed key/value map is handed to the source,
 * and each getter then reads one key back as a string or a boolean. An absent key reads as an
 * empty environment or a false flag, because the source answers a missing key with an empty
 * string.
 */
package unnamed;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import io.ralrinia.ca.base.application.MainApplication;

/**
 * ConfigManager over the remote config: the values are the defaults from an XML resource
 * (&lt;defaultsMap&gt;&lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;...).
 */
public class RemoteConfigManager implements ConfigManager {

    static final String IS_STAGING = "is_staging";
    static final String ENVIRONMENT = "environment";
    static final String USE_MENU_V2 = "use_menu_v2";
    static final String IS_BASE = "is_base";
    static final String IS_CPG = "is_cpg";
    static final String REORDER_ENABLED = "reorder_enabled";
    static final String ONLINE_ORDERING = "online_ordering";

    private final RemoteConfigSource source;

    /**
     * Replaces every value the source held, so the last manager built over a shared source decides
     * what all of them read.
     */
    public RemoteConfigManager(RemoteConfigSource source, int defaultsXml) {
        this.source = source;
        source.setDefaults(readDefaults(defaultsXml));
    }

    /**
     * Pairs each key's text with the next value's text, trimming both: a key is_cpg followed by a
     * value " true " stores is_cpg as "true". A value with no pending key is skipped, and a
     * repeated key keeps its last value. On any exception the entries read so far are still
     * returned.
     */
    private static Map<String, String> readDefaults(int xml) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = MainApplication.getInstance().getResources().getXml(xml)) {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    // Text after a closing tag, such as whitespace between entries, is ignored
                    // until the next opening tag.
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = parser.getText().trim();
                    } else if (tag.equals("value") && key != null) {
                        values.put(key, parser.getText().trim());
                        key = null;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return values;
    }

    @Override
    public boolean isStaging() {
        return source.getBoolean(IS_STAGING);
    }

    @Override
    public String getEnvironment() {
        return source.getString(ENVIRONMENT);
    }

    @Override
    public boolean useMenuV2() {
        return source.getBoolean(USE_MENU_V2);
    }

    @Override
    public boolean isBase() {
        return source.getBoolean(IS_BASE);
    }

    @Override
    public boolean isCpg() {
        return source.getBoolean(IS_CPG);
    }

    @Override
    public boolean isReorderEnabled() {
        return source.getBoolean(REORDER_ENABLED);
    }

    @Override
    public boolean startReorderIfEnabled() {
        return isReorderEnabled();
    }

    @Override
    public boolean isOnlineOrdering() {
        return source.getBoolean(ONLINE_ORDERING);
    }

    /**
     * Built anew on each call from the current use_menu_v2 flag.
     */
    @Override
    public BrandConfig getBrandConfig() {
        return new BrandConfig(useMenuV2());
    }
}
