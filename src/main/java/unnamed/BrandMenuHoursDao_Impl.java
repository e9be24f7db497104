/*
 * Room's implementation of the empty BrandMenuHoursDao; it only keeps the database it is given.
 */
package unnamed;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unused"})
public final class BrandMenuHoursDao_Impl implements BrandMenuHoursDao {
  private final RoomDatabase __db;

  public BrandMenuHoursDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
