/*
 * Writes and reads a menu's groups. insertAll stores a whole list in one transaction, getGroups
 * returns every group of one menu in groupId order, and deleteGroups clears them by menu id. A
 * group is tied to its menu only through the menu_id column, which keys both the read and the
 * delete.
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

import io.ralrinia.compasswidget.responses.dh2.menu.Group;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

/**
 * The menu_group table (groupId is generated on insert).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuGroupDao_Impl implements MenuGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MenuGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a groupId of 0 into NULL so the database generates the id. For
        // example, a new Group with groupId 0 gets a fresh id, while a Group with groupId 7
        // replaces an existing row 7.
        return "INSERT OR REPLACE INTO `menu_group` (`groupId`,`name`,`menu_id`,`label_en`,`label_fr`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // groupId is bound as a plain long, so 0 is the value that stands for "not stored yet".
        stmt.bindLong(1, value.getGroupId());
        RoomBinds.bind(stmt, 2, value.getName());
        RoomBinds.bind(stmt, 3, value.getMenuId());
        final Localized _label = value.getLabel();
        RoomBinds.bind(stmt, 4, _label == null ? null : _label.getEn());
        RoomBinds.bind(stmt, 5, _label == null ? null : _label.getFr());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM menu_group WHERE menu_id = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<Group> value) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row fails, none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroup.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Group> getGroups(final String menuId) {
    final String _sql = "SELECT * FROM menu_group WHERE menu_id = ? ORDER BY groupId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the cursor count. A menu with no groups gives an empty list; this
      // method never returns null.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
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
  public void deleteGroups(final String menuId) {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is acquired before the transaction and released in finally, after
    // endTransaction.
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

  private static Group read(Cursor _cursor) {
    final Group _item = new Group();
    // A NULL groupId column reads back as 0.
    final Integer _id = RoomBinds.integer(_cursor, "groupId");
    _item.setGroupId(_id == null ? 0 : _id);
    _item.setName(RoomBinds.string(_cursor, "name"));
    _item.setMenuId(RoomBinds.string(_cursor, "menu_id"));
    _item.setLabel(RoomBinds.localized(_cursor, "label_en", "label_fr"));
    return _item;
  }
}
