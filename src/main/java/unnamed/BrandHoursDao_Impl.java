/*
 * Room's implementation of BrandHoursDao. Hours are saved in one transaction through an INSERT OR
 * REPLACE adapter, read by brand id with each row rebuilt into an Hour, and deleted per location
 * through one shared statement. Each Hour's Day is flattened into day_start and day_end on write
 * and rebuilt from them on read.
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

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Day;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Hour;

/**
 * The brand_hours table: a brand's pickup and delivery hours, one row each, told apart by
 * isPickupHours and isDeliveryHours. Day is embedded as day_start/day_end.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandHoursDao_Impl implements BrandHoursDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Hour> __insertionAdapterOfHour;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHours;

  public BrandHoursDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHour = new EntityInsertionAdapter<Hour>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the listed columns in order. The two service flags are separate
        // columns, and the day bounds are the last two.
        return "INSERT OR REPLACE INTO `brand_hours` (`id`,`hours`,`isPickupHours`,`isDeliveryHours`,`brand_id`,`location_id`,`day_start`,`day_end`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hour value) {
        RoomBinds.bind(stmt, 1, value.getId());
        RoomBinds.bind(stmt, 2, value.getHours());
        RoomBinds.bind(stmt, 3, value.isPickupHours());
        RoomBinds.bind(stmt, 4, value.isDeliveryHours());
        RoomBinds.bind(stmt, 5, value.getBrandId());
        RoomBinds.bind(stmt, 6, value.getLocationId());
        final Day _day = value.getDay();
        RoomBinds.bind(stmt, 7, _day.getStart());
        RoomBinds.bind(stmt, 8, _day.getEnd());
      }
    };
    this.__preparedStmtOfDeleteHours = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM brand_hours WHERE location_id = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<Hour> hours) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction, so a failing row rolls back the others. A row whose
    // key is already stored is replaced by the new one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHour.insert(hours);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Hour> getHours(final String brandId) {
    final String _sql = "SELECT * FROM brand_hours WHERE brand_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, brandId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // When the brand has no hours, the result is an empty list, not null.
      final List<Hour> _result = new ArrayList<Hour>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Hour _item = new Hour();
        _item.setId(RoomBinds.string(_cursor, "id"));
        _item.setHours(RoomBinds.string(_cursor, "hours"));
        _item.setPickupHours(RoomBinds.bool(_cursor, "isPickupHours"));
        _item.setDeliveryHours(RoomBinds.bool(_cursor, "isDeliveryHours"));
        _item.setBrandId(RoomBinds.string(_cursor, "brand_id"));
        _item.setLocationId(RoomBinds.string(_cursor, "location_id"));
        final Integer _start = RoomBinds.integer(_cursor, "day_start");
        final Integer _end = RoomBinds.integer(_cursor, "day_end");
        // A Day is set only when at least one bound is stored; for example, day_start 1 with
        // day_end NULL gives Day(1, null). When both are NULL, the Hour keeps whatever day its
        // constructor gave it.
        if (_start != null || _end != null) {
          _item.setDay(new Day(_start, _end));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteHours(final String locationId) {
    __db.assertNotSuspendingTransaction();
    // Deletes by location rather than by brand, so the hours of all brands at that location go at
    // once. The shared statement is released in finally so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHours.acquire();
    RoomBinds.bind(_stmt, 1, locationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHours.release(_stmt);
    }
  }
}
