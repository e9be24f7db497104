/*
 * Declares Room's queries on the market_place table. A bulk insert replaces any row whose key
 * conflicts. Two reads look up rows by location or by marketplace id, and a delete removes every
 * row of one location.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace;

@Dao
public interface MarketPlaceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MarketPlace> marketPlaces);

    @Query("SELECT * FROM market_place WHERE locationId = :locationId")
    List<MarketPlace> getMarketPlaces(String locationId);

    @Query("SELECT * FROM market_place WHERE marketPlaceId = :marketPlaceId")
    MarketPlace getMarketPlace(String marketPlaceId);

    @Query("DELETE FROM market_place WHERE locationId = :locationId")
    void deleteMarketPlaces(String locationId);
}
