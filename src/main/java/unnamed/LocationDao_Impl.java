/*
 * Carries out LocationDao on the locations table. insert writes a Location's id, name, addressNew,
 * the four address parts and the English and French labels into one row, and getLocation reads
 * that row back into a Location. The address and label objects are stored flattened into separate
 * columns and rebuilt on read.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Address;
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Location> __insertionAdapterOfLocation;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is created once per DAO and reused for every insert. bind fills the nine
    // placeholders, counted from 1, in the column order given in createQuery.
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `locations` (`location_id`,`name`,`addressNew`,`address_address`,`address_city`,`address_state`,`address_country`,`label_en`,`label_fr`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        RoomBinds.bind(stmt, 1, value.getId());
        final Localized _label = value.getLocalized();
        RoomBinds.bind(stmt, 2, value.getName());
        RoomBinds.bind(stmt, 3, value.getAddressNew());
        final Address _address = value.getAddress();
        // A null address passes null for all four address columns, and a null label does the same
        // for columns 8 and 9.
        RoomBinds.bind(stmt, 4, _address == null ? null : _address.getAddress());
        RoomBinds.bind(stmt, 5, _address == null ? null : _address.getCity());
        RoomBinds.bind(stmt, 6, _address == null ? null : _address.getState());
        RoomBinds.bind(stmt, 7, _address == null ? null : _address.getCountry());
        RoomBinds.bind(stmt, 8, _label == null ? null : _label.getEn());
        RoomBinds.bind(stmt, 9, _label == null ? null : _label.getFr());
      }
    };
  }

  @Override
  public void insert(final Location location) {
    // The insert runs in its own transaction. When it is called inside the repository's
    // runInTransaction, it nests in that transaction and commits or rolls back with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocation.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Location getLocation(final String locationId) {
    final String _sql = "SELECT * FROM locations WHERE location_id = ?";
    // The query object is taken from a shared pool with room for one argument. release() in the
    // finally block hands it back whether or not the read succeeds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With no matching row the result is null; otherwise only the first row is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // The Location is built from its id and name, and the remaining fields are set on it
      // afterwards.
      final Location _result = new Location(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
      _result.setAddressNew(RoomBinds.string(_cursor, "addressNew"));
      final String _street = RoomBinds.string(_cursor, "address_address");
      final String _city = RoomBinds.string(_cursor, "address_city");
      final String _state = RoomBinds.string(_cursor, "address_state");
      final String _country = RoomBinds.string(_cursor, "address_country");
      // An Address is rebuilt only when at least one of its four columns holds a value. A location
      // saved without an address, or with an address whose parts are all null, therefore reads
      // back with no address.
      if (_street != null || _city != null || _state != null || _country != null) {
        _result.setAddress(new Address(_street, _city, _state, _country));
      }
      _result.setLocalized(RoomBinds.localized(_cursor, "label_en", "label_fr"));
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path, including the early
      // null return.
      _cursor.close();
      _statement.release();
    }
  }
}
