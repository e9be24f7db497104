package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Hour;

/**
 * The app database's DAO for its table of the same name. Members are added as callers need them.
 */
@Dao
public interface BrandHoursDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Hour> hours);

    @Query("SELECT * FROM brand_hours WHERE brand_id = :brandId")
    List<Hour> getHours(String brandId);

    @Query("DELETE FROM brand_hours WHERE location_id = :locationId")
    void deleteHours(String locationId);
}
