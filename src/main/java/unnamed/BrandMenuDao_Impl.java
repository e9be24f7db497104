/*
 * Room's implementation of the empty BrandMenuDao; it only keeps the database it is given.
 */
package unnamed;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unused"})
public final class BrandMenuDao_Impl implements BrandMenuDao {
  private final RoomDatabase __db;

  public BrandMenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
