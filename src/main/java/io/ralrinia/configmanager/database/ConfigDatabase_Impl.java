package io.ralrinia.configmanager.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ag;
import unnamed.kg;
import unnamed.mg;
import unnamed.qf;
import unnamed.tg;
import unnamed.ug;
import unnamed.vf;
import unnamed.yf;

public final class ConfigDatabase_Impl extends ConfigDatabase {
  // Builds the open helper that creates, opens and validates the database schema.
  @Override
  public ug else__2(qf configuration) {
    // The first hash passed after this callback must equal the one written into room_master_table
    // below. A schema change needs both updated together.
    final ag _openCallback = new ag(configuration, new ag.do_(1) {
      // Creates all tables and records the schema identity hash.
      @Override
      public void do__4(tg _db) {
        // IF NOT EXISTS lets these statements run against a file that already has some of the
        // tables without failing.
        _db.super__2("CREATE TABLE IF NOT EXISTS `private_brand_config` (`brand_id` TEXT NOT NULL, `last_modified` TEXT NOT NULL, `payment_freedompay_id` TEXT, `payment_freedompay_store_id` TEXT, `payment_freedompay_terminal_id` TEXT, `payment_exact_id` TEXT, `payment_exact_gateway_id` TEXT, `payment_exact_gateway_password` TEXT, `payment_braintree_id` TEXT, `payment_braintree_merchant_account_id` TEXT, `servicefee_type` TEXT, `servicefee_value` REAL, PRIMARY KEY(`brand_id`))");
        _db.super__2("CREATE TABLE IF NOT EXISTS `private_location_config` (`location_id` TEXT NOT NULL, `last_modified` TEXT NOT NULL, `payment_freedompay_id` TEXT, `payment_freedompay_store_id` TEXT, `payment_freedompay_terminal_id` TEXT, `payment_exact_id` TEXT, `payment_exact_gateway_id` TEXT, `payment_exact_gateway_password` TEXT, `payment_braintree_id` TEXT, `payment_braintree_merchant_account_id` TEXT, PRIMARY KEY(`location_id`))");
        _db.super__2("CREATE TABLE IF NOT EXISTS `public_brand_config` (`brand_id` TEXT NOT NULL, `delivery_destinations` TEXT, `has_kds` INTEGER, `mealplan` TEXT, `canadian_calorie_disclaimer` TEXT, `last_modified` TEXT NOT NULL, PRIMARY KEY(`brand_id`))");
        _db.super__2("CREATE TABLE IF NOT EXISTS `public_location_config` (`location_id` TEXT NOT NULL, `mealplan` TEXT, `last_modified` TEXT NOT NULL, PRIMARY KEY(`location_id`))");
        _db.super__2("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 with INSERT OR REPLACE, so the table never holds more than one identity
        // row.
        _db.super__2("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '531bb12d6e559e0243e226388cf9364b')");
      }

      // Drops all tables, then notifies the registered callbacks.
      @Override
      public void if__3(tg _db) {
        // Only the four config tables are dropped; room_master_table stays. Order is free because
        // no table declares foreign keys.
        _db.super__2("DROP TABLE IF EXISTS `private_brand_config`");
        _db.super__2("DROP TABLE IF EXISTS `private_location_config`");
        _db.super__2("DROP TABLE IF EXISTS `public_brand_config`");
        _db.super__2("DROP TABLE IF EXISTS `public_location_config`");
        // The callback list may be null, so every notification loop checks it first.
        if (ConfigDatabase_Impl.this.goto__2 != null) {
          for (int _i = 0, _size = ConfigDatabase_Impl.this.goto__2.size(); _i < _size; _i++) {
            ((yf.if_) ConfigDatabase_Impl.this.goto__2.get(_i)).if__3(_db);
          }
        }
      }

      // Notifies the registered callbacks.
      @Override
      public void for__3(tg _db) {
        if (ConfigDatabase_Impl.this.goto__2 != null) {
          for (int _i = 0, _size = ConfigDatabase_Impl.this.goto__2.size(); _i < _size; _i++) {
            ((yf.if_) ConfigDatabase_Impl.this.goto__2.get(_i)).do__4(_db);
          }
        }
      }

      // Stores the opened database, initializes invalidation tracking and notifies the callbacks.
      @Override
      public void new__4(tg _db) {
        // The handle is stored before throw__2 and the callbacks run, so all of them see the open
        // database.
        ConfigDatabase_Impl.this.do__4 = _db;
        ConfigDatabase_Impl.this.throw__2(_db);
        if (ConfigDatabase_Impl.this.goto__2 != null) {
          for (int _i = 0, _size = ConfigDatabase_Impl.this.goto__2.size(); _i < _size; _i++) {
            ((yf.if_) ConfigDatabase_Impl.this.goto__2.get(_i)).for__3(_db);
          }
        }
      }

      @Override
      public void case__2(tg _db) {
        kg.do__4(_db);
      }

      @Override
      public void try__3(tg _db) {
      }

      // Compares each table with the expected schema.
      @Override
      public ag.if_ else__2(tg _db) {
        // Map capacity matches the column count, 12 here. The flags mirror the CREATE statement:
        // true marks the NOT NULL columns, and 1 in the fourth argument marks the sole primary-key
        // column.
        final HashMap<String, mg.do_> _columnsPrivateBrandConfig = new HashMap<String, mg.do_>(12);
        _columnsPrivateBrandConfig.put("brand_id", new mg.do_("brand_id", "TEXT", true, 1, null, 1));
        _columnsPrivateBrandConfig.put("last_modified", new mg.do_("last_modified", "TEXT", true, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_freedompay_id", new mg.do_("payment_freedompay_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_freedompay_store_id", new mg.do_("payment_freedompay_store_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_freedompay_terminal_id", new mg.do_("payment_freedompay_terminal_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_exact_id", new mg.do_("payment_exact_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_exact_gateway_id", new mg.do_("payment_exact_gateway_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_exact_gateway_password", new mg.do_("payment_exact_gateway_password", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_braintree_id", new mg.do_("payment_braintree_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("payment_braintree_merchant_account_id", new mg.do_("payment_braintree_merchant_account_id", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("servicefee_type", new mg.do_("servicefee_type", "TEXT", false, 0, null, 1));
        _columnsPrivateBrandConfig.put("servicefee_value", new mg.do_("servicefee_value", "REAL", false, 0, null, 1));
        // Empty sets: the table declares no foreign keys or indices. Adding one to the CREATE
        // statement without adding it here makes validation fail.
        final HashSet<mg.if_> _foreignKeysPrivateBrandConfig = new HashSet<mg.if_>(0);
        final HashSet<mg.new_> _indicesPrivateBrandConfig = new HashSet<mg.new_>(0);
        final mg _infoPrivateBrandConfig = new mg("private_brand_config", _columnsPrivateBrandConfig, _foreignKeysPrivateBrandConfig, _indicesPrivateBrandConfig);
        final mg _existingPrivateBrandConfig = mg.do__4(_db, "private_brand_config");
        // The first table that differs ends validation with false. The message holds both the
        // expected and the found layout, and later tables are not checked.
        if (! _infoPrivateBrandConfig.equals(_existingPrivateBrandConfig)) {
          return new ag.if_(false, "private_brand_config(io.ralrinia.configmanager.models.db.PrivateBrandConfig).\n"
                  + " Expected:\n" + _infoPrivateBrandConfig + "\n"
                  + " Found:\n" + _existingPrivateBrandConfig);
        }
        // Same layout as private_brand_config except for the key, and without the two service-fee
        // columns, so 10 columns.
        final HashMap<String, mg.do_> _columnsPrivateLocationConfig = new HashMap<String, mg.do_>(10);
        _columnsPrivateLocationConfig.put("location_id", new mg.do_("location_id", "TEXT", true, 1, null, 1));
        _columnsPrivateLocationConfig.put("last_modified", new mg.do_("last_modified", "TEXT", true, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_freedompay_id", new mg.do_("payment_freedompay_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_freedompay_store_id", new mg.do_("payment_freedompay_store_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_freedompay_terminal_id", new mg.do_("payment_freedompay_terminal_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_exact_id", new mg.do_("payment_exact_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_exact_gateway_id", new mg.do_("payment_exact_gateway_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_exact_gateway_password", new mg.do_("payment_exact_gateway_password", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_braintree_id", new mg.do_("payment_braintree_id", "TEXT", false, 0, null, 1));
        _columnsPrivateLocationConfig.put("payment_braintree_merchant_account_id", new mg.do_("payment_braintree_merchant_account_id", "TEXT", false, 0, null, 1));
        final HashSet<mg.if_> _foreignKeysPrivateLocationConfig = new HashSet<mg.if_>(0);
        final HashSet<mg.new_> _indicesPrivateLocationConfig = new HashSet<mg.new_>(0);
        final mg _infoPrivateLocationConfig = new mg("private_location_config", _columnsPrivateLocationConfig, _foreignKeysPrivateLocationConfig, _indicesPrivateLocationConfig);
        final mg _existingPrivateLocationConfig = mg.do__4(_db, "private_location_config");
        if (! _infoPrivateLocationConfig.equals(_existingPrivateLocationConfig)) {
          return new ag.if_(false, "private_location_config(io.ralrinia.configmanager.models.db.PrivateLocationConfig).\n"
                  + " Expected:\n" + _infoPrivateLocationConfig + "\n"
                  + " Found:\n" + _existingPrivateLocationConfig);
        }
        // Column order in the map does not matter, because lookups are by name. last_modified is
        // NOT NULL here even though it is listed after the nullable columns.
        final HashMap<String, mg.do_> _columnsPublicBrandConfig = new HashMap<String, mg.do_>(6);
        _columnsPublicBrandConfig.put("brand_id", new mg.do_("brand_id", "TEXT", true, 1, null, 1));
        _columnsPublicBrandConfig.put("delivery_destinations", new mg.do_("delivery_destinations", "TEXT", false, 0, null, 1));
        _columnsPublicBrandConfig.put("has_kds", new mg.do_("has_kds", "INTEGER", false, 0, null, 1));
        _columnsPublicBrandConfig.put("mealplan", new mg.do_("mealplan", "TEXT", false, 0, null, 1));
        _columnsPublicBrandConfig.put("canadian_calorie_disclaimer", new mg.do_("canadian_calorie_disclaimer", "TEXT", false, 0, null, 1));
        _columnsPublicBrandConfig.put("last_modified", new mg.do_("last_modified", "TEXT", true, 0, null, 1));
        final HashSet<mg.if_> _foreignKeysPublicBrandConfig = new HashSet<mg.if_>(0);
        final HashSet<mg.new_> _indicesPublicBrandConfig = new HashSet<mg.new_>(0);
        final mg _infoPublicBrandConfig = new mg("public_brand_config", _columnsPublicBrandConfig, _foreignKeysPublicBrandConfig, _indicesPublicBrandConfig);
        final mg _existingPublicBrandConfig = mg.do__4(_db, "public_brand_config");
        if (! _infoPublicBrandConfig.equals(_existingPublicBrandConfig)) {
          return new ag.if_(false, "public_brand_config(io.ralrinia.configmanager.models.db.PublicBrandConfig).\n"
                  + " Expected:\n" + _infoPublicBrandConfig + "\n"
                  + " Found:\n" + _existingPublicBrandConfig);
        }
        final HashMap<String, mg.do_> _columnsPublicLocationConfig = new HashMap<String, mg.do_>(3);
        _columnsPublicLocationConfig.put("location_id", new mg.do_("location_id", "TEXT", true, 1, null, 1));
        _columnsPublicLocationConfig.put("mealplan", new mg.do_("mealplan", "TEXT", false, 0, null, 1));
        _columnsPublicLocationConfig.put("last_modified", new mg.do_("last_modified", "TEXT", true, 0, null, 1));
        final HashSet<mg.if_> _foreignKeysPublicLocationConfig = new HashSet<mg.if_>(0);
        final HashSet<mg.new_> _indicesPublicLocationConfig = new HashSet<mg.new_>(0);
        final mg _infoPublicLocationConfig = new mg("public_location_config", _columnsPublicLocationConfig, _foreignKeysPublicLocationConfig, _indicesPublicLocationConfig);
        final mg _existingPublicLocationConfig = mg.do__4(_db, "public_location_config");
        if (! _infoPublicLocationConfig.equals(_existingPublicLocationConfig)) {
          return new ag.if_(false, "public_location_config(io.ralrinia.configmanager.models.db.PublicLocationConfig).\n"
                  + " Expected:\n" + _infoPublicLocationConfig + "\n"
                  + " Found:\n" + _existingPublicLocationConfig);
        }
        // Reached only when all four tables matched their expected layout.
        return new ag.if_(true, null);
      }
    }, "531bb12d6e559e0243e226388cf9364b", "163fff262168a2b0000029e961eaaa28");
    // The open callback is attached to the helper config, so its create, drop, open and validation
    // hooks run when the helper opens the file.
    final ug.if_.do_ _sqliteConfigBuilder = ug.if_.do__4(configuration.if__3);
    _sqliteConfigBuilder.for__3(configuration.for__3);
    _sqliteConfigBuilder.if__3(_openCallback);
    final ug.if_ _sqliteConfig = _sqliteConfigBuilder.do__4();
    final ug _helper = configuration.do__4.do__4(_sqliteConfig);
    return _helper;
  }

  // Builds the invalidation tracker for all config tables.
  @Override
  public vf case__2() {
    // No shadow tables or views exist, so both maps stay empty. Every table must be listed after
    // them, or writes to an omitted table notify no observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new vf(this, _shadowTablesMap, _viewTables, "private_brand_config","private_location_config","public_brand_config","public_location_config");
  }
}
