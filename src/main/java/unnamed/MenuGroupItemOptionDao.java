package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.menu.OptionsGroup;

/**
 * The app database's DAO for its table of the same name. Members are added as callers need them.
 */
@Dao
public interface MenuGroupItemOptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<OptionsGroup> options);

    @Query("SELECT * FROM menu_group_item_option WHERE menuId = :menuId ORDER BY rowid")
    List<OptionsGroup> getOptions(String menuId);

    @Query("DELETE FROM menu_group_item_option WHERE menuId = :menuId")
    void deleteOptions(String menuId);
}
