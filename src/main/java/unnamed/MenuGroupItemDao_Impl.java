/*
 * Stores a menu's group items. Each row carries a menu id, its group's name and the item itself
 * spread over the prefixed columns that MenuItemRows writes and reads. insertAll writes a list in
 * one transaction, getGroupItems rebuilds one menu's items in groupItemId order, and
 * deleteGroupItems removes every row of a menu. A group item finds its group by name, not by the
 * group's generated id.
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

import io.ralrinia.compasswidget.responses.dh2.menu.GroupItem;

/**
 * The menu_group_item table (groupItemId is generated on insert); the item is stored in its embedded columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuGroupItemDao_Impl implements MenuGroupItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupItem> __insertionAdapterOfGroupItem;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MenuGroupItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupItem = new EntityInsertionAdapter<GroupItem>(__db) {
      @Override
      public String createQuery() {
        // The placeholder count must equal the three own columns plus MenuItemRows.COLUMNS. nullif
        // lets a groupItemId of 0 be generated by the database.
        return "INSERT OR REPLACE INTO `menu_group_item` (`groupItemId`,`menuId`,`groupName`," + MenuItemRows.columnList("menu_group_item_") + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupItem value) {
        // Indexes 1 to 3 are the own columns. MenuItemRows.bind then fills its 23 item columns
        // from index 4 through 26.
        stmt.bindLong(1, value.getGroupItemId());
        RoomBinds.bind(stmt, 2, value.getMenuId());
        RoomBinds.bind(stmt, 3, value.getGroupName());
        MenuItemRows.bind(stmt, 4, value.getItem());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM menu_group_item WHERE menuId = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<GroupItem> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list commit together or, if one throws, roll back together.
      __insertionAdapterOfGroupItem.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GroupItem> getGroupItems(final String menuId) {
    final String _sql = "SELECT * FROM menu_group_item WHERE menuId = ? ORDER BY groupItemId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A menu with no rows gives an empty list rather than null.
      final List<GroupItem> _result = new ArrayList<GroupItem>(_cursor.getCount());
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
  public void deleteGroupItems(final String menuId) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally so the shared DELETE can be acquired again.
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

  private static GroupItem read(Cursor _cursor) {
    // read must get the same prefix that columnList used in the insert, so the item's columns are
    // found under the names they were written with.
    final GroupItem _item = new GroupItem(MenuItemRows.read(_cursor, "menu_group_item_"),
        RoomBinds.string(_cursor, "menuId"), RoomBinds.string(_cursor, "groupName"));
    final Integer _id = RoomBinds.integer(_cursor, "groupItemId");
    // A NULL groupItemId reads back as 0, the same value that asks for a new id on insert.
    _item.setGroupItemId(_id == null ? 0 : _id);
    return _item;
  }
}
