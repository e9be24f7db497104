package unnamed;

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location;
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings;

/**
 * The current location and the per-location settings as the hub and the main screen keep them
 * (LocalStorage implements it).
 */
public interface CacheSource {
    Location getLocation();

    void setLocation(Location location);

    GlobalSettings getGlobalSettings(String id);

    void saveGlobalSettings(String id, GlobalSettings settings);
}
