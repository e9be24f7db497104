/*
 * Keeps a menu's option groups as flat rows that name their menu, group and group item by string,
 * so an item's options are found by matching those fields rather than by a join. insertAll writes
 * a list in one transaction, getOptions returns a menu's rows in rowid order, and deleteOptions
 * clears a menu's rows. Min and max travel as nullable integers, so an absent bound stays null on
 * the way back.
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
import io.ralrinia.compasswidget.responses.dh2.menu.OptionsGroup;

/**
 * The menu_group_item_option table (an item's option groups: min, max and label).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuGroupItemOptionDao_Impl implements MenuGroupItemOptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OptionsGroup> __insertionAdapterOfOptionsGroup;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MenuGroupItemOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOptionsGroup = new EntityInsertionAdapter<OptionsGroup>(__db) {
      @Override
      public String createQuery() {
        // optionId is bound as given, with no nullif, so no id is generated for this table. OR
        // REPLACE swaps out a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `menu_group_item_option` (`optionId`,`min`,`max`,`menuId`,`groupName`,`groupItemId`,`label_en`,`label_fr`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionsGroup value) {
        RoomBinds.bind(stmt, 1, value.getOptionId());
        // Min and max are bound as nullable values; a missing bound is stored as NULL rather than
        // 0.
        RoomBinds.bind(stmt, 2, value.getMin());
        RoomBinds.bind(stmt, 3, value.getMax());
        RoomBinds.bind(stmt, 4, value.getMenuId());
        RoomBinds.bind(stmt, 5, value.getGroupName());
        // groupItemId is written here as a string, and read back with RoomBinds.string.
        RoomBinds.bind(stmt, 6, value.getGroupItemId());
        final Localized _label = value.getLabel();
        RoomBinds.bind(stmt, 7, _label == null ? null : _label.getEn());
        RoomBinds.bind(stmt, 8, _label == null ? null : _label.getFr());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM menu_group_item_option WHERE menuId = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<OptionsGroup> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure partway through the list rolls back the rows already inserted.
      __insertionAdapterOfOptionsGroup.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OptionsGroup> getOptions(final String menuId) {
    // SQLite's REPLACE deletes the conflicting row and inserts a new one, so an option group that
    // is re-inserted takes a new rowid and moves in this order.
    final String _sql = "SELECT * FROM menu_group_item_option WHERE menuId = ? ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A menu with no option groups returns an empty list.
      final List<OptionsGroup> _result = new ArrayList<OptionsGroup>(_cursor.getCount());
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
  public void deleteOptions(final String menuId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // The menu id is bound before the transaction begins, and the statement goes back for reuse in
    // finally.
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

  private static OptionsGroup read(Cursor _cursor) {
    final OptionsGroup _item = new OptionsGroup();
    _item.setOptionId(RoomBinds.string(_cursor, "optionId"));
    // A NULL min or max column gives null, not 0.
    _item.setMin(RoomBinds.integer(_cursor, "min"));
    _item.setMax(RoomBinds.integer(_cursor, "max"));
    _item.setMenuId(RoomBinds.string(_cursor, "menuId"));
    _item.setGroupName(RoomBinds.string(_cursor, "groupName"));
    _item.setGroupItemId(RoomBinds.string(_cursor, "groupItemId"));
    // Both label columns are read back together as one Localized.
    _item.setLabel(RoomBinds.localized(_cursor, "label_en", "label_fr"));
    return _item;
  }
}
