/*
 * Stores and reads menu rows through Room. insert writes the id and both label columns in one
 * transaction, getMenu rebuilds a Menu from the first matching row, and deleteMenu removes rows by
 * id with a reused compiled statement. Only the id and label survive a round trip; nothing else on
 * a Menu is written here.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;
import io.ralrinia.compasswidget.responses.dh2.menu.Menu;

/**
 * The menu table. A menu row holds its id and label; its groups and items are rows of their own tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDao_Impl implements MenuDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Menu> __insertionAdapterOfMenu;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenu = new EntityInsertionAdapter<Menu>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing one replace it instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `menu` (`id`,`label_en`,`label_fr`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Menu value) {
        RoomBinds.bind(stmt, 1, value.getId());
        final Localized _label = value.getLabel();
        // A null label stores null in both language columns, and read rebuilds the label from
        // those same two columns.
        RoomBinds.bind(stmt, 2, _label == null ? null : _label.getEn());
        RoomBinds.bind(stmt, 3, _label == null ? null : _label.getFr());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM menu WHERE id = ?";
      }
    };
  }

  @Override
  public void insert(final Menu value) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMenu.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Menu getMenu(final String menuId) {
    final String _sql = "SELECT * FROM menu WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, menuId);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row returns null; if several rows match, only the first is read.
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      // The cursor is closed and the pooled query released even when read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteMenu(final String menuId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled DELETE, and the release in finally must follow every
    // acquire so the statement can be handed out again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    RoomBinds.bind(_stmt, 1, menuId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  private static Menu read(Cursor _cursor) {
    final Menu _item = new Menu();
    _item.setId(RoomBinds.string(_cursor, "id"));
    _item.setLabel(RoomBinds.localized(_cursor, "label_en", "label_fr"));
    return _item;
  }
}
