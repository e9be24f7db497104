package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.menu.GroupItem;

/**
 * The app database's DAO for its table of the same name. Members are added as callers need them.
 */
@Dao
public interface MenuGroupItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<GroupItem> items);

    @Query("SELECT * FROM menu_group_item WHERE menuId = :menuId ORDER BY groupItemId")
    List<GroupItem> getGroupItems(String menuId);

    @Query("DELETE FROM menu_group_item WHERE menuId = :menuId")
    void deleteGroupItems(String menuId);
}
