package unnamed;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unused"})
public final class BrandHoursDao_Impl implements BrandHoursDao {
  private final RoomDatabase __db;

  public BrandHoursDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
