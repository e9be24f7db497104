package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.menu.Menu;

/**
 * The app database's DAO for its table of the same name. Members are added as callers need them.
 */
@Dao
public interface MenuDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Menu menu);

    @Query("SELECT * FROM menu WHERE id = :menuId")
    Menu getMenu(String menuId);

    @Query("DELETE FROM menu WHERE id = :menuId")
    void deleteMenu(String menuId);
}
