package unnamed;

import androidx.room.Dao;

/**
 * The app database's DAO for its table of the same name. Members are added as callers need them.
 */
@Dao
public interface BrandHoursDao {
}
