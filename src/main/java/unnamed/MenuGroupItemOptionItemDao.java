package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.menu.OptionItem;

/**
 * The app database's DAO for its table of the same name. Members are added as callers need them.
 */
@Dao
public interface MenuGroupItemOptionItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<OptionItem> items);

    @Query("SELECT * FROM menu_group_item_option_item WHERE menuId = :menuId ORDER BY optionItemId")
    List<OptionItem> getOptionItems(String menuId);

    @Query("DELETE FROM menu_group_item_option_item WHERE menuId = :menuId")
    void deleteOptionItems(String menuId);
}
