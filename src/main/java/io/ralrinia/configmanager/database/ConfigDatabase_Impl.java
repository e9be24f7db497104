/*
 * Room database for four config tables: private brand, private location, public brand and public
 * location config. createOpenHelper wraps a RoomOpenHelper delegate in a SupportSQLiteOpenHelper
 * built by the configuration's factory. The delegate creates the tables, drops them on a
 * destructive migration, checks the on-disk schema against the expected one and forwards lifecycle
 * events to any registered callbacks. createInvalidationTracker names the same four tables so that
 * observers hear about changes to them. The identity hash written into room_master_table is the
 * same string passed as the first hash to RoomOpenHelper, which compares the two when the database
 * opens.
 */
package io.ralrinia.configmanager.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

public final class ConfigDatabase_Impl extends ConfigDatabase {
  // Builds the open helper that creates, opens and validates the database schema.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Creates all tables and records the schema identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only brand_id and last_modified are NOT NULL. Every payment column is nullable TEXT, and
        // servicefee_value is REAL. The two servicefee columns appear only in this brand table,
        // not in the location tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `private_brand_config` (`brand_id` TEXT NOT NULL, `last_modified` TEXT NOT NULL, `payment_freedompay_id` TEXT, `payment_freedompay_store_id` TEXT, `payment_freedompay_terminal_id` TEXT, `payment_exact_id` TEXT, `payment_exact_gateway_id` TEXT, `payment_exact_gateway_password` TEXT, `payment_braintree_id` TEXT, `payment_braintree_merchant_account_id` TEXT, `servicefee_type` TEXT, `servicefee_value` REAL, PRIMARY KEY(`brand_id`))");
        // Same payment columns as the brand table, keyed by location_id and without the
        // service-fee columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `private_location_config` (`location_id` TEXT NOT NULL, `last_modified` TEXT NOT NULL, `payment_freedompay_id` TEXT, `payment_freedompay_store_id` TEXT, `payment_freedompay_terminal_id` TEXT, `payment_exact_id` TEXT, `payment_exact_gateway_id` TEXT, `payment_exact_gateway_password` TEXT, `payment_braintree_id` TEXT, `payment_braintree_merchant_account_id` TEXT, PRIMARY KEY(`location_id`))");
        // has_kds is stored as a nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `public_brand_config` (`brand_id` TEXT NOT NULL, `delivery_destinations` TEXT, `has_kds` INTEGER, `mealplan` TEXT, `canadian_calorie_disclaimer` TEXT, `last_modified` TEXT NOT NULL, PRIMARY KEY(`brand_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `public_location_config` (`location_id` TEXT NOT NULL, `mealplan` TEXT, `last_modified` TEXT NOT NULL, PRIMARY KEY(`location_id`))");
        // Room's own bookkeeping table. It is created with IF NOT EXISTS, so it survives repeated
        // creation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '531bb12d6e559e0243e226388cf9364b')");
      }

      // Drops all tables, then notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four config tables are dropped. room_master_table is left in place, and
        // createAllTables rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `private_brand_config`");
        _db.execSQL("DROP TABLE IF EXISTS `private_location_config`");
        _db.execSQL("DROP TABLE IF EXISTS `public_brand_config`");
        _db.execSQL("DROP TABLE IF EXISTS `public_location_config`");
        // mCallbacks is null when no callbacks were registered, so it is checked first. The size
        // is read once, before the loop starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies the registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard and loop as dropAllTables, but each callback's onCreate is called.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Stores the opened database, initializes invalidation tracking and notifies the callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before internalInitInvalidationTracker and the callbacks run, so all of them see the open
        // database.
        mDatabase = _db;
        // This sets up the invalidation tracker on the open connection. It must run before the
        // callbacks, so that a callback's queries can already be observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and clears full-text-search sync triggers so that they
      // cannot interfere with the migration.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No extra work is needed after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table with the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 12 matches the number of columns put below. In each Column, the
        // third argument is the not-null flag, the fourth is the primary-key position (1 for the
        // key column, 0 otherwise) and the fifth is the default value, null here.
        final HashMap<String, TableInfo.Column> _columnsPrivateBrandConfig = new HashMap<String, TableInfo.Column>(12);
        _columnsPrivateBrandConfig.put("brand_id", new TableInfo.Column("brand_id", "TEXT", true, 1, null, 1));
        _columnsPrivateBrandConfig.put("last_modified", new TableInfo.Column("last_modified", "TEXT", true, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_freedompay_id", new TableInfo.Column("payment_freedompay_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_freedompay_store_id", new TableInfo.Column("payment_freedompay_store_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_freedompay_terminal_id", new TableInfo.Column("payment_freedompay_terminal_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_exact_id", new TableInfo.Column("payment_exact_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_exact_gateway_id", new TableInfo.Column("payment_exact_gateway_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_exact_gateway_password", new TableInfo.Column("payment_exact_gateway_password", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_braintree_id", new TableInfo.Column("payment_braintree_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_braintree_merchant_account_id", new TableInfo.Column("payment_braintree_merchant_account_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("servicefee_type", new TableInfo.Column("servicefee_type", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("servicefee_value", new TableInfo.Column("servicefee_value", "REAL", false, 0, null, 1));
        // None of the four tables declares foreign keys or indices, so each of these sets is empty
        // and must also be empty in the database for the comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateBrandConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateBrandConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateBrandConfig = new TableInfo("private_brand_config", _columnsPrivateBrandConfig, _foreignKeysPrivateBrandConfig, _indicesPrivateBrandConfig);
        // TableInfo.read loads the table's actual columns, foreign keys and indices from the
        // database so that they can be compared with the expected TableInfo.
        final TableInfo _existingPrivateBrandConfig = TableInfo.read(_db, "private_brand_config");
        // Validation stops at the first table that differs. A failure returns the table name, its
        // model class and both the expected and found schemas in the message, and the remaining
        // tables are not checked.
        if (! _infoPrivateBrandConfig.equals(_existingPrivateBrandConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "private_brand_config(io.ralrinia.configmanager.models.db.PrivateBrandConfig).\n"
                  + " Expected:\n" + _infoPrivateBrandConfig + "\n"
                  + " Found:\n" + _existingPrivateBrandConfig);
        }
        // Capacity 10 for the ten private location columns. location_id is the only key column.
        final HashMap<String, TableInfo.Column> _columnsPrivateLocationConfig = new HashMap<String, TableInfo.Column>(10);
        _columnsPrivateLocationConfig.put("location_id", new TableInfo.Column("location_id", "TEXT", true, 1, null, 1));
        _columnsPrivateLocationConfig.put("last_modified", new TableInfo.Column("last_modified", "TEXT", true, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_freedompay_id", new TableInfo.Column("payment_freedompay_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_freedompay_store_id", new TableInfo.Column("payment_freedompay_store_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_freedompay_terminal_id", new TableInfo.Column("payment_freedompay_terminal_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_exact_id", new TableInfo.Column("payment_exact_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_exact_gateway_id", new TableInfo.Column("payment_exact_gateway_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_exact_gateway_password", new TableInfo.Column("payment_exact_gateway_password", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_braintree_id", new TableInfo.Column("payment_braintree_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_braintree_merchant_account_id", new TableInfo.Column("payment_braintree_merchant_account_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateLocationConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateLocationConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateLocationConfig = new TableInfo("private_location_config", _columnsPrivateLocationConfig, _foreignKeysPrivateLocationConfig, _indicesPrivateLocationConfig);
        final TableInfo _existingPrivateLocationConfig = TableInfo.read(_db, "private_location_config");
        if (! _infoPrivateLocationConfig.equals(_existingPrivateLocationConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "private_location_config(io.ralrinia.configmanager.models.db.PrivateLocationConfig).\n"
                  + " Expected:\n" + _infoPrivateLocationConfig + "\n"
                  + " Found:\n" + _existingPrivateLocationConfig);
        }
        // Six columns, with both brand_id and last_modified marked not null.
        final HashMap<String, TableInfo.Column> _columnsPublicBrandConfig = new HashMap<String, TableInfo.Column>(6);
        _columnsPublicBrandConfig.put("brand_id", new TableInfo.Column("brand_id", "TEXT", true, 1, null, 1));
        _columnsPublicBrandConfig.put("delivery_destinations", new TableInfo.Column("delivery_destinations", "TEXT", false, 0, null, 1));
        _columnsPublicBrandConfig.put("has_kds", new TableInfo.Column("has_kds", "INTEGER", false, 0, null, 1));
        _columnsPublicBrandConfig.put("mealplan", new TableInfo.Column("mealplan", "TEXT", false, 0, null, 1));
        _columnsPublicBrandConfig.put("canadian_calorie_disclaimer", new TableInfo.Column("canadian_calorie_disclaimer", "TEXT", false, 0, null, 1));
        _columnsPublicBrandConfig.put("last_modified", new TableInfo.Column("last_modified", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublicBrandConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublicBrandConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublicBrandConfig = new TableInfo("public_brand_config", _columnsPublicBrandConfig, _foreignKeysPublicBrandConfig, _indicesPublicBrandConfig);
        final TableInfo _existingPublicBrandConfig = TableInfo.read(_db, "public_brand_config");
        if (! _infoPublicBrandConfig.equals(_existingPublicBrandConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "public_brand_config(io.ralrinia.configmanager.models.db.PublicBrandConfig).\n"
                  + " Expected:\n" + _infoPublicBrandConfig + "\n"
                  + " Found:\n" + _existingPublicBrandConfig);
        }
        // Three columns. This table has no payment data.
        final HashMap<String, TableInfo.Column> _columnsPublicLocationConfig = new HashMap<String, TableInfo.Column>(3);
        _columnsPublicLocationConfig.put("location_id", new TableInfo.Column("location_id", "TEXT", true, 1, null, 1));
        _columnsPublicLocationConfig.put("mealplan", new TableInfo.Column("mealplan", "TEXT", false, 0, null, 1));
        _columnsPublicLocationConfig.put("last_modified", new TableInfo.Column("last_modified", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublicLocationConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublicLocationConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublicLocationConfig = new TableInfo("public_location_config", _columnsPublicLocationConfig, _foreignKeysPublicLocationConfig, _indicesPublicLocationConfig);
        final TableInfo _existingPublicLocationConfig = TableInfo.read(_db, "public_location_config");
        if (! _infoPublicLocationConfig.equals(_existingPublicLocationConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "public_location_config(io.ralrinia.configmanager.models.db.PublicLocationConfig).\n"
                  + " Expected:\n" + _infoPublicLocationConfig + "\n"
                  + " Found:\n" + _existingPublicLocationConfig);
        }
        // Reached only when all four tables match the expected schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "531bb12d6e559e0243e226388cf9364b", "163fff262168a2b0000029e961eaaa28");
    // The database file name comes from the configuration. Under SupportSQLite, a null name opens
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    // The RoomOpenHelper above becomes the SQLite callback, so create, open and upgrade events
    // reach the delegate.
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The configuration's factory builds the actual helper, so the SQLite backend depends on
    // whichever factory was configured.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the invalidation tracker for all config tables.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has a shadow table and no views are defined.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match those in createAllTables, or writes to a table missing from
    // this list will not notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "private_brand_config","private_location_config","public_brand_config","public_location_config");
  }
}
