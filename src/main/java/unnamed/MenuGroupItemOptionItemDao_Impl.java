/*
 * Stores option items, the choices inside an option group. Each row is tied to its menu, group
 * name, group item and option group by string columns, and keeps the choice itself as an Item in
 * the menu_option_item_ columns from MenuItemRows. insertAll writes a list in one transaction,
 * getOptionItems rebuilds a menu's choices in optionItemId order, and deleteOptionItems removes
 * every choice of a menu. An optionItemId of 0 asks the database for a new id.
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

import io.ralrinia.compasswidget.responses.dh2.menu.OptionItem;

/**
 * The menu_group_item_option_item table (optionItemId is generated on insert); the option is stored in its embedded item columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuGroupItemOptionItemDao_Impl implements MenuGroupItemOptionItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OptionItem> __insertionAdapterOfOptionItem;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MenuGroupItemOptionItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOptionItem = new EntityInsertionAdapter<OptionItem>(__db) {
      @Override
      public String createQuery() {
        // Five own columns plus the 23 item columns make 28 placeholders. The first one is wrapped
        // in nullif so that an id of 0 becomes NULL.
        return "INSERT OR REPLACE INTO `menu_group_item_option_item` (`optionItemId`,`groupOptionId`,`menuId`,`groupName`,`groupItemId`," + MenuItemRows.columnList("menu_option_item_") + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionItem value) {
        // MenuItemRows.bind starts at index 6, right after the five own columns, and ends at 28.
        stmt.bindLong(1, value.getOptionItemId());
        RoomBinds.bind(stmt, 2, value.getGroupOptionId());
        RoomBinds.bind(stmt, 3, value.getMenuId());
        RoomBinds.bind(stmt, 4, value.getGroupName());
        RoomBinds.bind(stmt, 5, value.getGroupItemId());
        MenuItemRows.bind(stmt, 6, value.getItem());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM menu_group_item_option_item WHERE menuId = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<OptionItem> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is inserted in one transaction, so a failing row leaves none of it stored.
      __insertionAdapterOfOptionItem.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OptionItem> getOptionItems(final String menuId) {
    final String _sql = "SELECT * FROM menu_group_item_option_item WHERE menuId = ? ORDER BY optionItemId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching rows give an empty list, never null.
      final List<OptionItem> _result = new ArrayList<OptionItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteOptionItems(final String menuId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // The shared DELETE is bound before the transaction and released in finally after it ends.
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

  private static OptionItem read(Cursor _cursor) {
    // The constructor takes the strings in the order menuId, groupName, groupItemId,
    // groupOptionId, which differs from the column order. Since all four are strings, a swap here
    // would not fail to compile.
    final OptionItem _item = new OptionItem(MenuItemRows.read(_cursor, "menu_option_item_"),
        RoomBinds.string(_cursor, "menuId"), RoomBinds.string(_cursor, "groupName"),
        RoomBinds.string(_cursor, "groupItemId"), RoomBinds.string(_cursor, "groupOptionId"));
    final Integer _id = RoomBinds.integer(_cursor, "optionItemId");
    // A NULL id column reads back as 0.
    _item.setOptionItemId(_id == null ? 0 : _id);
    return _item;
  }
}
