/*
 * Keeps the database it is given and implements an interface that declares no members.
 */
package unnamed;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unused"})
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
