/*
 * Room access to saved locations: it inserts one Location or reads one back by its id.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location;

@Dao
public interface LocationDao {
    /**
     * An insert that conflicts with a saved row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Location location);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM locations WHERE location_id = :locationId")
    Location getLocation(String locationId);
}
