package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.menu.Group;

/**
 * The app database's DAO for its table of the same name. Members are added as callers need them.
 */
@Dao
public interface MenuGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Group> groups);

    @Query("SELECT * FROM menu_group WHERE menu_id = :menuId ORDER BY groupId")
    List<Group> getGroups(String menuId);

    @Query("DELETE FROM menu_group WHERE menu_id = :menuId")
    void deleteGroups(String menuId);
}
