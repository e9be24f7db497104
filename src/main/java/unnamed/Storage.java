package unnamed;

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location;

/** The order-in-progress storage as some screens hold it (LocalStorage implements it). */
public interface Storage {

    Location getLastLocation();

    /** Drops the order in progress. */
    void clear();
}
