/*
 * Room DAO for the brands table. It saves brands, reads them by location, brand id or marketplace,
 * and deletes one location's brands.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;

@Dao
public interface BrandDao {
    /**
     * A brand whose key is already stored overwrites that row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Brand> brands);

    @Query("SELECT * FROM brands WHERE location_id = :locationId")
    List<Brand> getBrands(String locationId);

    @Query("SELECT * FROM brands WHERE brand_id = :brandId")
    Brand getBrand(String brandId);

    @Query("DELETE FROM brands WHERE location_id = :locationId")
    void deleteBrands(String locationId);

    @Query("SELECT * FROM brands WHERE marketPlaceId = :marketPlaceId")
    List<Brand> getMarketPlaceBrands(String marketPlaceId);
}
