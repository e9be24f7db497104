/*
 * Room's implementation of BrandDao over the brands table. Each brand is flattened into one row.
 * Nested Style, Is, Address, Timeslots and the localized label and marketplace texts become
 * prefixed columns, and config is stored as JSON. All three reads rebuild brands through
 * readBrand. Writes go through one insertion adapter and one shared delete statement, both built
 * in the constructor, and each write runs in its own transaction. Calls block on the caller's
 * thread.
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

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Address;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Config;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Is;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Style;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Timeslots;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

/**
 * The brands table. Hours and menus have tables of their own (brand_hours, brand_menu), so a
 * brand read here has none; its address has no coordinates in this model (those columns stay
 * NULL).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandDao_Impl implements BrandDao {
  // The database that all queries and transactions run against; the adapter and the shared
  // statement below are created on it.
  private final RoomDatabase __db;

  // Built once in the constructor; it compiles the INSERT OR REPLACE and binds one Brand per row
  // for insertAll.
  private final EntityInsertionAdapter<Brand> __insertionAdapterOfBrand;

  // A single reusable DELETE statement; each deleteBrands call acquires it and must release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBrands;

  public BrandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrand = new EntityInsertionAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n takes the nth listed column. A new column therefore needs its name here
        // and a bind at the same index below, and readBrand must read it by name.
        return "INSERT OR REPLACE INTO `brands` (`brand_id`,`location_id`,`name`,`brand`,`config`,`brand_location_description`,`canadianCalorieDisclaimer`,`time`,`marketPlaceId`,`group`,`company`,`label_en`,`label_fr`,`style_logo`,`style_colour`,`isisPickupSupported`,`isisDeliverySupported`,`isisFrictionlessSupported`,`isscanAndGoSupported`,`address_address`,`address_city`,`address_state`,`address_country`,`address_zip`,`address_coordinates_latitude`,`address_coordinates_longitude`,`timeslots_time`,`timeslots_customersPerSlot`,`timeslots_menuItemsPerSlot`,`timeslots_averagePrepTime`,`timeslots_deliveryTime`,`marketplace_name_en`,`marketplace_name_fr`,`marketplace_location_description_en`,`marketplace_location_description_fr`,`marketplace_pickup_instruction_en`,`marketplace_pickup_instruction_fr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        // Indexes are SQLite's 1-based placeholder positions from createQuery above.
        RoomBinds.bind(stmt, 1, value.getId());
        RoomBinds.bind(stmt, 2, value.getLocationId());
        RoomBinds.bind(stmt, 3, value.getLabel() != null ? null : value.getName());
        RoomBinds.bind(stmt, 4, value.getBrand());
        // Config is stored as JSON text in one column; readBrand turns it back into a Config with
        // RoomBinds.json.
        RoomBinds.bindJson(stmt, 5, value.getConfig());
        RoomBinds.bind(stmt, 6, value.getBrandLocationDescription());
        RoomBinds.bind(stmt, 7, value.getCanadianCalorieDisclaimer());
        RoomBinds.bind(stmt, 8, value.getTime());
        RoomBinds.bind(stmt, 9, value.getMarketPlaceId());
        RoomBinds.bind(stmt, 10, value.getGroup());
        RoomBinds.bind(stmt, 11, value.getCompany());
        // When a nested object is null, NULL is bound to each of its columns. So a missing label,
        // style, Is, address, timeslot group or marketplace text is stored as a run of NULLs.
        final Localized _label = value.getLabel();
        RoomBinds.bind(stmt, 12, _label == null ? null : _label.getEn());
        RoomBinds.bind(stmt, 13, _label == null ? null : _label.getFr());
        final Style _style = value.getStyle();
        RoomBinds.bind(stmt, 14, _style == null ? null : _style.getLogo());
        RoomBinds.bind(stmt, 15, _style == null ? null : _style.getColour());
        // The four service flags go to columns 16 to 19. Their column names (isisPickupSupported,
        // isscanAndGoSupported and so on) must be used exactly as written in readBrand.
        final Is _is = value.getIs();
        RoomBinds.bind(stmt, 16, _is == null ? null : _is.getPickupSupported());
        RoomBinds.bind(stmt, 17, _is == null ? null : _is.getDeliverySupported());
        RoomBinds.bind(stmt, 18, _is == null ? null : _is.getFrictionlessSupported());
        RoomBinds.bind(stmt, 19, _is == null ? null : _is.getScanAndGoSupported());
        final Address _address = value.getAddress();
        RoomBinds.bind(stmt, 20, _address == null ? null : _address.getAddress());
        RoomBinds.bind(stmt, 21, _address == null ? null : _address.getCity());
        RoomBinds.bind(stmt, 22, _address == null ? null : _address.getState());
        RoomBinds.bind(stmt, 23, _address == null ? null : _address.getCountry());
        RoomBinds.bind(stmt, 24, _address == null ? null : _address.getZip());
        // readBrand does not read these two coordinate columns back either.
        stmt.bindNull(25);
        stmt.bindNull(26);
        final Timeslots _slots = value.timeSlots;
        RoomBinds.bind(stmt, 27, _slots == null ? null : _slots.getTime());
        RoomBinds.bind(stmt, 28, _slots == null ? null : _slots.getCustomersPerSlot());
        RoomBinds.bind(stmt, 29, _slots == null ? null : _slots.getMenuItemsPerSlot());
        RoomBinds.bind(stmt, 30, _slots == null ? null : _slots.getAveragePrepTime());
        RoomBinds.bind(stmt, 31, _slots == null ? null : _slots.getDeliveryTime());
        // Columns 32 to 37 are three en/fr pairs, in the same order readBrand reads them.
        final Localized _mpName = value.getMarketPlaceName();
        RoomBinds.bind(stmt, 32, _mpName == null ? null : _mpName.getEn());
        RoomBinds.bind(stmt, 33, _mpName == null ? null : _mpName.getFr());
        final Localized _mpDescription = value.getMarketPlaceLocationDescription();
        RoomBinds.bind(stmt, 34, _mpDescription == null ? null : _mpDescription.getEn());
        RoomBinds.bind(stmt, 35, _mpDescription == null ? null : _mpDescription.getFr());
        final Localized _mpPickup = value.getMarketPlacePickupInstruction();
        RoomBinds.bind(stmt, 36, _mpPickup == null ? null : _mpPickup.getEn());
        RoomBinds.bind(stmt, 37, _mpPickup == null ? null : _mpPickup.getFr());
      }
    };
    // The same SQL as BrandDao.deleteBrands, prepared once and shared between calls.
    this.__preparedStmtOfDeleteBrands = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM brands WHERE location_id = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<Brand> brands) {
    // Room's check that this blocking call is not made inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row fails, endTransaction runs without
    // setTransactionSuccessful and nothing from the list is kept.
    __db.beginTransaction();
    try {
      // A row that clashes with an existing key replaces it whole: the old row is deleted, so
      // columns the new brand leaves null end up NULL.
      __insertionAdapterOfBrand.insert(brands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Brand> getBrands(final String locationId) {
    final String _sql = "SELECT * FROM brands WHERE location_id = ?";
    // A pooled query with one argument slot; release() in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, locationId);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized by the row count; when no rows match, the result is an empty list, not null.
      final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readBrand(_cursor));
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even when readBrand throws partway through the
      // rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Brand> getMarketPlaceBrands(final String marketPlaceId) {
    // The same steps as getBrands, filtered on the marketPlaceId column instead of location_id.
    final String _sql = "SELECT * FROM brands WHERE marketPlaceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, marketPlaceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readBrand(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Brand getBrand(final String brandId) {
    final String _sql = "SELECT * FROM brands WHERE brand_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, brandId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Reads only the first matching row; when nothing matches it returns null, which callers
      // must handle.
      return _cursor.moveToFirst() ? readBrand(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBrands(final String locationId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBrands.acquire();
    RoomBinds.bind(_stmt, 1, locationId);
    __db.beginTransaction();
    try {
      // Removes rows from brands only; the location's hours are in brand_hours and are cleared by
      // BrandHoursDao.deleteHours.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBrands.release(_stmt);
    }
  }

  // Builds one Brand from the cursor's current row, reading columns by name, so column order does
  // not matter. Style, Address and Timeslots are created only when at least one of their columns
  // holds a value. For example, a row with all five address columns NULL leaves the address unset
  // rather than an empty Address.
  private static Brand readBrand(Cursor _cursor) {
    final Brand _item = new Brand();
    _item.setId(RoomBinds.string(_cursor, "brand_id"));
    _item.setLocationId(RoomBinds.string(_cursor, "location_id"));
    _item.setName(RoomBinds.string(_cursor, "name"));
    _item.setBrand(RoomBinds.string(_cursor, "brand"));
    _item.setConfig(RoomBinds.<Config>json(_cursor, "config", Config.class));
    _item.setBrandLocationDescription(RoomBinds.string(_cursor, "brand_location_description"));
    _item.setCanadianCalorieDisclaimer(RoomBinds.string(_cursor, "canadianCalorieDisclaimer"));
    _item.setTime(RoomBinds.string(_cursor, "time"));
    _item.setMarketPlaceId(RoomBinds.string(_cursor, "marketPlaceId"));
    _item.setGroup(RoomBinds.string(_cursor, "group"));
    _item.setCompany(RoomBinds.string(_cursor, "company"));
    _item.setLabel(RoomBinds.localized(_cursor, "label_en", "label_fr"));
    final String _logo = RoomBinds.string(_cursor, "style_logo");
    final String _colour = RoomBinds.string(_cursor, "style_colour");
    if (_logo != null || _colour != null) {
      final Style _style = new Style();
      _style.setLogo(_logo);
      _style.setColour(_colour);
      _item.setStyle(_style);
    }
    // Unlike Style, Address and Timeslots, an Is is created for each row read here. A brand saved
    // with no Is therefore reads back with one, its flags taken from the NULL columns.
    final Is _is = new Is();
    _is.setPickupSupported(RoomBinds.bool(_cursor, "isisPickupSupported"));
    _is.setDeliverySupported(RoomBinds.bool(_cursor, "isisDeliverySupported"));
    _is.setFrictionlessSupported(RoomBinds.bool(_cursor, "isisFrictionlessSupported"));
    _is.setScanAndGoSupported(RoomBinds.bool(_cursor, "isscanAndGoSupported"));
    _item.setIs(_is);
    final String _street = RoomBinds.string(_cursor, "address_address");
    final String _city = RoomBinds.string(_cursor, "address_city");
    final String _state = RoomBinds.string(_cursor, "address_state");
    final String _country = RoomBinds.string(_cursor, "address_country");
    final String _zip = RoomBinds.string(_cursor, "address_zip");
    if (_street != null || _city != null || _state != null || _country != null || _zip != null) {
      final Address _address = new Address();
      _address.setAddress(_street);
      _address.setCity(_city);
      _address.setState(_state);
      _address.setCountry(_country);
      _address.setZip(_zip);
      _item.setAddress(_address);
    }
    final String _slotTime = RoomBinds.string(_cursor, "timeslots_time");
    final Integer _customers = RoomBinds.integer(_cursor, "timeslots_customersPerSlot");
    final Integer _items = RoomBinds.integer(_cursor, "timeslots_menuItemsPerSlot");
    final String _prep = RoomBinds.string(_cursor, "timeslots_averagePrepTime");
    final String _delivery = RoomBinds.string(_cursor, "timeslots_deliveryTime");
    // For example, if only customersPerSlot = 5 was stored, the result is still a Timeslots
    // holding 5, with the other four fields null.
    if (_slotTime != null || _customers != null || _items != null || _prep != null || _delivery != null) {
      final Timeslots _slots = new Timeslots();
      _slots.setTime(_slotTime);
      _slots.setCustomersPerSlot(_customers);
      _slots.setMenuItemsPerSlot(_items);
      _slots.setAveragePrepTime(_prep);
      _slots.setDeliveryTime(_delivery);
      _item.timeSlots = _slots;
    }
    // Each localized text is rebuilt from its en and fr column pair.
    _item.setMarketPlaceName(RoomBinds.localized(_cursor, "marketplace_name_en", "marketplace_name_fr"));
    _item.setMarketPlaceLocationDescription(RoomBinds.localized(_cursor, "marketplace_location_description_en", "marketplace_location_description_fr"));
    _item.setMarketPlacePickupInstruction(RoomBinds.localized(_cursor, "marketplace_pickup_instruction_en", "marketplace_pickup_instruction_fr"));
    return _item;
  }
}
