/*
 * Implements MarketPlaceDao by binding each marketplace into a twelve-column INSERT OR REPLACE and
 * rebuilding it from the cursor by column name. The localized name and description are split into
 * _en and _fr column pairs, and the two hour lists are stored as JSON. Insert and delete each run
 * in their own transaction. The reads take a pooled query and release it and the cursor in finally
 * blocks. Both reads share readMarketPlace, so it must stay in step with the column list in
 * createQuery.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Hour;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

/**
 * The market_place table. Hours are stored as JSON; a marketplace's brands live in the brands
 * table (marketPlaceId), so one read here has none.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketPlaceDao_Impl implements MarketPlaceDao {
  // Gson needs this element type to parse the JSON back into a List<Hour>; hours and deliveryHours
  // both use it.
  private static final Type HOURS = new TypeToken<List<Hour>>() { }.getType();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MarketPlace> __insertionAdapterOfMarketPlace;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMarketPlaces;

  public MarketPlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A single adapter is built per DAO and reused for every insert.
    this.__insertionAdapterOfMarketPlace = new EntityInsertionAdapter<MarketPlace>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `market_place` (`marketPlaceId`,`locationId`,`logo`,`isPickupSupported`,`isDeliverySupported`,`isFrictionlessSupported`,`hours`,`deliveryHours`,`name_en`,`name_fr`,`locationDescription_en`,`locationDescription_fr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketPlace value) {
        // Placeholder indexes are 1-based and must follow the column order in createQuery: index 7
        // is hours, and 9 and 10 are name_en and name_fr.
        RoomBinds.bind(stmt, 1, value.getMarketPlaceId());
        RoomBinds.bind(stmt, 2, value.getLocationId());
        RoomBinds.bind(stmt, 3, value.getLogo());
        RoomBinds.bind(stmt, 4, value.getPickupSupported());
        RoomBinds.bind(stmt, 5, value.getDeliverySupported());
        RoomBinds.bind(stmt, 6, value.getFrictionlessSupported());
        RoomBinds.bindJson(stmt, 7, value.getHours());
        RoomBinds.bindJson(stmt, 8, value.getDeliveryHours());
        // A null Localized writes null to both of its language columns.
        final Localized _name = value.getName();
        RoomBinds.bind(stmt, 9, _name == null ? null : _name.getEn());
        RoomBinds.bind(stmt, 10, _name == null ? null : _name.getFr());
        final Localized _description = value.getLocationDescription();
        RoomBinds.bind(stmt, 11, _description == null ? null : _description.getEn());
        RoomBinds.bind(stmt, 12, _description == null ? null : _description.getFr());
      }
    };
    this.__preparedStmtOfDeleteMarketPlaces = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM market_place WHERE locationId = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<MarketPlace> marketPlaces) {
    // This is Room's check that the blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful, and endTransaction rolls
      // back the whole list.
      __insertionAdapterOfMarketPlace.insert(marketPlaces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MarketPlace> getMarketPlaces(final String locationId) {
    final String _sql = "SELECT * FROM market_place WHERE locationId = ?";
    // The query comes from Room's shared pool with one argument slot, and the finally block
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, locationId);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An unknown location gives an empty list, not null.
      final List<MarketPlace> _result = new ArrayList<MarketPlace>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readMarketPlace(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MarketPlace getMarketPlace(final String marketPlaceId) {
    final String _sql = "SELECT * FROM market_place WHERE marketPlaceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, marketPlaceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when no row has the id; if several rows matched, only the first is read.
      return _cursor.moveToFirst() ? readMarketPlace(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteMarketPlaces(final String locationId) {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is acquired for each call and released in finally, after the
    // transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMarketPlaces.acquire();
    RoomBinds.bind(_stmt, 1, locationId);
    __db.beginTransaction();
    try {
      // Finding no matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMarketPlaces.release(_stmt);
    }
  }

  // Each column is looked up by name, so reading does not depend on the column order of SELECT *.
  private static MarketPlace readMarketPlace(Cursor _cursor) {
    final MarketPlace _item = new MarketPlace();
    _item.setMarketPlaceId(RoomBinds.string(_cursor, "marketPlaceId"));
    _item.setLocationId(RoomBinds.string(_cursor, "locationId"));
    _item.setLogo(RoomBinds.string(_cursor, "logo"));
    _item.setPickupSupported(RoomBinds.bool(_cursor, "isPickupSupported"));
    _item.setDeliverySupported(RoomBinds.bool(_cursor, "isDeliverySupported"));
    _item.setFrictionlessSupported(RoomBinds.bool(_cursor, "isFrictionlessSupported"));
    _item.setHours(RoomBinds.<List<Hour>>json(_cursor, "hours", HOURS));
    _item.setDeliveryHours(RoomBinds.<List<Hour>>json(_cursor, "deliveryHours", HOURS));
    _item.setName(RoomBinds.localized(_cursor, "name_en", "name_fr"));
    _item.setLocationDescription(RoomBinds.localized(_cursor, "locationDescription_en", "locationDescription_fr"));
    return _item;
  }
}
