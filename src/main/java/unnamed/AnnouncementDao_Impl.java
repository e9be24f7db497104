/*
 * Room's implementation of the empty announcement DAO; it only keeps the database.
 */
package unnamed;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unused"})
public final class AnnouncementDao_Impl implements AnnouncementDao {
  private final RoomDatabase __db;

  public AnnouncementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
