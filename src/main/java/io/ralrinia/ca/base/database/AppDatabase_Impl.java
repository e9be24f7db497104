/*
 * Builds the SQLite schema behind AppDatabase and hands out the DAO objects that read and write
 * it. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and validates
 * the tables, and RoomOpenHelper picks which of these to call depending on whether the file is
 * new, older or current. createInvalidationTracker registers the same tables so observers hear of
 * writes, and clearAllTables empties them in one transaction. The table names appear in five
 * places (create, drop, validate, tracker and clear), so a table added or renamed in one place
 * must be changed in all five.
 */
package io.ralrinia.ca.base.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.AnnouncementDao;
import unnamed.AnnouncementDao_Impl;
import unnamed.BrandDao;
import unnamed.BrandDao_Impl;
import unnamed.BrandHoursDao;
import unnamed.BrandHoursDao_Impl;
import unnamed.BrandMenuDao;
import unnamed.BrandMenuDao_Impl;
import unnamed.BrandMenuHoursDao;
import unnamed.BrandMenuHoursDao_Impl;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import unnamed.LocationDao;
import unnamed.LocationDao_Impl;
import unnamed.MarketPlaceDao;
import unnamed.MarketPlaceDao_Impl;
import unnamed.MenuDao;
import unnamed.MenuDao_Impl;
import unnamed.MenuGroupDao;
import unnamed.MenuGroupDao_Impl;
import unnamed.MenuGroupItemDao;
import unnamed.MenuGroupItemDao_Impl;
import unnamed.MenuGroupItemOptionDao;
import unnamed.MenuGroupItemOptionDao_Impl;
import unnamed.MenuGroupItemOptionItemDao;
import unnamed.MenuGroupItemOptionItemDao_Impl;
import unnamed.NotificationDao;
import unnamed.NotificationDao_Impl;
import unnamed.OrderDao;
import unnamed.OrderDao_Impl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

/**
 * This class implements AppDatabase over thirteen tables. It creates and drops them, checks their
 * layout on every open, reports changes to them through the invalidation tracker, and can empty
 * them all at once. Each DAO is built on first request and then reused for the life of this
 * object.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances, one per getter below, each null until its getter first runs. They are
     * volatile so that the unlocked null check in each getter sees either null or a fully built
     * instance published by another thread, never a half-built object.
     */
    public volatile BrandDao brandDao;

    public volatile BrandMenuDao brandMenuDao;

    public volatile BrandMenuHoursDao brandMenuHoursDao;

    public volatile BrandHoursDao brandHoursDao;

    public volatile MenuDao menuDao;

    public volatile MenuGroupDao menuGroupDao;

    public volatile MenuGroupItemDao menuGroupItemDao;

    public volatile MenuGroupItemOptionDao menuGroupItemOptionDao;

    public volatile MenuGroupItemOptionItemDao menuGroupItemOptionItemDao;

    public volatile LocationDao locationDao;

    public volatile OrderDao orderDao;

    public volatile NotificationDao notificationDao;

    public volatile AnnouncementDao announcementDao;

    /**
     * Within this class each of these fields is assigned only inside synchronized(this) in its own
     * getter and is never reset, so once set it stays for as long as this database object does,
     * even after the database is closed.
     */
    public volatile MarketPlaceDao marketPlaceDao;

    /**
     * The base class calls this when it is initialised with the builder's configuration. The
     * helper it returns does not run the callbacks defined here until a connection is actually
     * opened, so nothing touches the file at this point.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(
            DatabaseConfiguration config) {
        // The 34 passed to the delegate is the schema version. RoomOpenHelper compares it with the
        // version stored in the file and then takes one of three paths: createAllTables for a new
        // file, the configured migrations (bracketed by onPreMigrate and onPostMigrate) for an
        // older file, or a plain open for a current one. The version, the identity strings, the
        // CREATE statements and the validation maps below must all change together.
        final RoomOpenHelper _openCallback =
                new RoomOpenHelper(config, new RoomOpenHelper.Delegate(34) {
                    // Called before any migration runs on a file with an older version, and not
                    // called when a new file is created.
                    @Override
                    public void onPreMigrate(
                            SupportSQLiteDatabase db) {
                        // Drops the triggers the library uses to keep full-text-search tables in
                        // step with their content tables, so that a migration starts without them.
                        // This schema declares no full-text tables, so there is normally nothing
                        // to drop.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    // Runs for a brand-new file, and again after dropAllTables during a
                    // destructive migration. Every statement uses IF NOT EXISTS, so running over
                    // tables that already exist leaves them and their rows untouched instead of
                    // failing. It also means an outdated table is not brought up to date here;
                    // onValidateSchema is what notices that case.
                    @Override
                    public void createAllTables(
                            SupportSQLiteDatabase db) {
                        // locations are keyed by a required text id, and every other column may be
                        // null. Columns that share a prefix, such as address_ or label_, are
                        // grouped values stored side by side in the same row.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `locations` (`location_id` TEXT NOT NULL, `name` TEXT, `addressNew` TEXT, `address_address` TEXT, `address_city` TEXT, `address_state` TEXT, `address_country` TEXT, `label_en` TEXT, `label_fr` TEXT, PRIMARY KEY(`location_id`))");
                        // brands keeps location_id and marketPlaceId as plain text columns. No
                        // foreign keys are declared, so SQLite does not check them against
                        // locations or market_place, and deleting a location leaves its brands in
                        // place. The support flags are nullable INTEGER, so readers must handle
                        // NULL as well as a value. Column names must match the validation map
                        // character for character.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `brands` (`brand_id` TEXT NOT NULL, `location_id` TEXT, `name` TEXT, `brand` TEXT, `config` TEXT, `brand_location_description` TEXT, `canadianCalorieDisclaimer` TEXT, `time` TEXT, `marketPlaceId` TEXT, `group` TEXT, `company` TEXT, `label_en` TEXT, `label_fr` TEXT, `style_logo` TEXT, `style_colour` TEXT, `isisPickupSupported` INTEGER, `isisDeliverySupported` INTEGER, `isisFrictionlessSupported` INTEGER, `isscanAndGoSupported` INTEGER, `address_address` TEXT, `address_city` TEXT, `address_state` TEXT, `address_country` TEXT, `address_zip` TEXT, `address_coordinates_latitude` REAL, `address_coordinates_longitude` REAL, `timeslots_time` TEXT, `timeslots_customersPerSlot` INTEGER, `timeslots_menuItemsPerSlot` INTEGER, `timeslots_averagePrepTime` TEXT, `timeslots_deliveryTime` TEXT, `marketplace_name_en` TEXT, `marketplace_name_fr` TEXT, `marketplace_location_description_en` TEXT, `marketplace_location_description_fr` TEXT, `marketplace_pickup_instruction_en` TEXT, `marketplace_pickup_instruction_fr` TEXT, PRIMARY KEY(`brand_id`))");
                        // isSelected, isPickup and isDelivery are the only NOT NULL flags here, so
                        // every insert must supply them. The key is menu_index_id rather than
                        // menu_id, so the same menu_id may appear in any number of rows.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `brand_menu` (`menu_index_id` TEXT NOT NULL, `menu_id` TEXT, `brand_id` TEXT, `location_id` TEXT, `isSelected` INTEGER NOT NULL, `isPickup` INTEGER NOT NULL, `isDelivery` INTEGER NOT NULL, `label_en` TEXT, `label_fr` TEXT, PRIMARY KEY(`menu_index_id`))");
                        // SQLite assigns hours_id on insert, so inserting the same hours twice
                        // creates two rows instead of replacing one. Because of AUTOINCREMENT,
                        // SQLite records the highest id used in sqlite_sequence and never reuses
                        // an id, even after deletes: if the last row got 57 and the table is then
                        // cleared, the next insert gets 58.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `brand_menu_hours` (`hours_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hours` TEXT, `menu_id` TEXT, `menu_index_id` TEXT, `brand_id` TEXT, `location_id` TEXT, `date_start` TEXT, `date_end` TEXT)");
                        // Unlike brand_menu_hours, this table uses a caller-supplied text id, so
                        // writing a row whose id already exists conflicts with the stored row, and
                        // how that conflict is resolved depends on the insert strategy in the DAO.
                        // day_start and day_end are nullable integers, while the two hours flags
                        // are required.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `brand_hours` (`id` TEXT NOT NULL, `hours` TEXT, `isPickupHours` INTEGER NOT NULL, `isDeliveryHours` INTEGER NOT NULL, `brand_id` TEXT, `location_id` TEXT, `day_start` INTEGER, `day_end` INTEGER, PRIMARY KEY(`id`))");
                        // The smallest table: a required text id and two optional labels. The
                        // other tables refer to a menu through their own menu_id or menuId text
                        // columns, and nothing in the schema ties those columns to this key.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `menu` (`id` TEXT NOT NULL, `label_en` TEXT, `label_fr` TEXT, PRIMARY KEY(`id`))");
                        // SQLite assigns groupId the same way it assigns hours_id. The item and
                        // option tables below carry groupName and menuId text columns but no
                        // groupId column, so they link to a group by name rather than by this key.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `menu_group` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `menu_id` TEXT, `label_en` TEXT, `label_fr` TEXT)");
                        // SQLite assigns the groupItemId key on insert. menu_group_item_id is a
                        // separate nullable text column with no uniqueness rule, so two rows can
                        // share it. Prices, sale prices and calorie amounts are REAL, which means
                        // they are stored as floating point.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `menu_group_item` (`groupItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menuId` TEXT, `groupName` TEXT, `menu_group_item_id` TEXT, `menu_group_item_index` TEXT, `menu_group_item_quantity` INTEGER, `menu_group_item_refundReason` TEXT, `menu_group_item_promo` TEXT, `menu_group_item_label_en` TEXT, `menu_group_item_label_fr` TEXT, `menu_group_item_description_en` TEXT, `menu_group_item_description_fr` TEXT, `menu_group_item_is_isDisabled` INTEGER, `menu_group_item_is_isHidden` INTEGER, `menu_group_item_is_isOutOfStock` INTEGER, `menu_group_item_nutrition_calories_amount` REAL, `menu_group_item_nutrition_calories_unit` TEXT, `menu_group_item_meta_orderable` INTEGER, `menu_group_item_meta_subStation` TEXT, `menu_group_item_meta_stationDisplay` TEXT, `menu_group_item_meta_volante_id` TEXT, `menu_group_item_meta_brandId` TEXT, `menu_group_item_meta_menuId` TEXT, `menu_group_item_meta_barcodes` TEXT, `menu_group_item_price_amount` REAL, `menu_group_item_sale_price_active` INTEGER, `menu_group_item_sale_price_amount` REAL, `menu_group_item_BasketItemCorrection_type` TEXT, `menu_group_item_BasketItemCorrection_reason` TEXT, `menu_group_item_BasketItemCorrection_item_id` TEXT, `menu_group_item_BasketItemCorrection_item_index` TEXT, `menu_group_item_image_src` TEXT)");
                        // optionId is a required text key, so an option keeps the id it was given,
                        // unlike items and option items, whose keys SQLite assigns. The
                        // groupItemId column here is TEXT, while menu_group_item.groupItemId is an
                        // INTEGER key, so any code that links the two has to allow for that
                        // difference in type.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `menu_group_item_option` (`optionId` TEXT NOT NULL, `min` INTEGER, `max` INTEGER, `menuId` TEXT, `groupName` TEXT, `groupItemId` TEXT, `label_en` TEXT, `label_fr` TEXT, PRIMARY KEY(`optionId`))");
                        // Uses the same 29 suffixes as menu_group_item, under a menu_option_item_
                        // prefix, and adds the text link columns groupOptionId and groupItemId and
                        // its own AUTOINCREMENT key optionItemId. The two tables are created and
                        // validated separately, so a column change to one does not carry over to
                        // the other.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `menu_group_item_option_item` (`optionItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupOptionId` TEXT, `menuId` TEXT, `groupName` TEXT, `groupItemId` TEXT, `menu_option_item_id` TEXT, `menu_option_item_index` TEXT, `menu_option_item_quantity` INTEGER, `menu_option_item_refundReason` TEXT, `menu_option_item_promo` TEXT, `menu_option_item_label_en` TEXT, `menu_option_item_label_fr` TEXT, `menu_option_item_description_en` TEXT, `menu_option_item_description_fr` TEXT, `menu_option_item_is_isDisabled` INTEGER, `menu_option_item_is_isHidden` INTEGER, `menu_option_item_is_isOutOfStock` INTEGER, `menu_option_item_nutrition_calories_amount` REAL, `menu_option_item_nutrition_calories_unit` TEXT, `menu_option_item_meta_orderable` INTEGER, `menu_option_item_meta_subStation` TEXT, `menu_option_item_meta_stationDisplay` TEXT, `menu_option_item_meta_volante_id` TEXT, `menu_option_item_meta_brandId` TEXT, `menu_option_item_meta_menuId` TEXT, `menu_option_item_meta_barcodes` TEXT, `menu_option_item_price_amount` REAL, `menu_option_item_sale_price_active` INTEGER, `menu_option_item_sale_price_amount` REAL, `menu_option_item_BasketItemCorrection_type` TEXT, `menu_option_item_BasketItemCorrection_reason` TEXT, `menu_option_item_BasketItemCorrection_item_id` TEXT, `menu_option_item_BasketItemCorrection_item_index` TEXT, `menu_option_item_image_src` TEXT)");
                        // The widest table, with 98 columns, keyed by order_id. The shoppingCart_,
                        // order_ and brand_ column groups sit side by side in one row. Only
                        // order_id and refundDetails are NOT NULL. Most amounts are REAL, but
                        // order_meta_transaction_amount and order_meta_transaction_balance are
                        // TEXT, so they are stored as strings.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `orders` (`order_id` TEXT NOT NULL, `refundDetails` INTEGER NOT NULL, `shoppingCart_id` TEXT, `shoppingCart_marketPlaceId` TEXT, `shoppingCart_menu_id` TEXT, `shoppingCart_brand_id` TEXT, `shoppingCart_items` TEXT, `shoppingCart_pickUpTime` TEXT, `shoppingCart_pickupId` TEXT, `shoppingCart_mealSwipeTotal` REAL, `shoppingCart_promo_code` TEXT, `shoppingCart_promo_amount` REAL, `shoppingCart_promo_discount_amount` REAL, `shoppingCart_date_orderCreateDate` TEXT, `shoppingCart_sub_total_amount` REAL, `shoppingCart_taxes_amount` REAL, `shoppingCart_total_amount` REAL, `shoppingCart_payment_token` TEXT, `shoppingCart_payment_digitalWallet` TEXT, `shoppingCart_payment_credit_cardlast4` TEXT, `shoppingCart_payment_credit_cardcardType` TEXT, `shoppingCart_mealplan_id` TEXT, `shoppingCart_mealplan_name` TEXT, `shoppingCart_mealplan_tender` TEXT, `shoppingCart_loyalty_coupon_code` TEXT, `shoppingCart_loyalty_coupon_amount` REAL, `shoppingCart_loyalty_coupon_name` TEXT, `shoppingCart_discount_amount` REAL, `shoppingCart_mealPlanId` TEXT, `shoppingCart_tenderNumber` TEXT, `shoppingCart_tenderName` TEXT, `shoppingCart_tenderType` TEXT, `shoppingCart_numberOfMealSwipesApplying` INTEGER, `shoppingCart_currentRateWorth` INTEGER, `shoppingCart_mealValue` REAL, `shoppingCart_service_fee_amount` REAL, `shoppingCart_delivery_fee_amount` REAL, `order_requestedDate` TEXT, `order_order_brand_id` TEXT, `order_customer` TEXT, `order_order_shoppingcart_id` TEXT, `order_order_id` TEXT, `order_pickupName` TEXT, `order_pickupId` TEXT, `order_pickup` TEXT, `order_refundedItems` TEXT, `order_endTime` TEXT, `order_marketPlaceId` TEXT, `order_date_created` TEXT, `order_date_modified` TEXT, `order_date_shouldStart` TEXT, `order_date_completionWarning` TEXT, `order_date_pickup` TEXT, `order_date_delivered` TEXT, `order_payment_token` TEXT, `order_payment_digitalWallet` TEXT, `order_payment_credit_cardlast4` TEXT, `order_payment_credit_cardcardType` TEXT, `order_is_accepted` INTEGER, `order_is_inProgress` INTEGER, `order_is_ready` INTEGER, `order_is_outForDelivery` INTEGER, `order_is_delivered` INTEGER, `order_details_name` TEXT, `order_details_destination` TEXT, `order_details_duration` TEXT, `order_details_orderType` TEXT, `order_details_contactNumber` TEXT, `order_details_orderNumber` TEXT, `order_details_instructions` TEXT, `order_mealplan_id` TEXT, `order_mealplan_name` TEXT, `order_mealplan_tender` TEXT, `order_meta_transaction_decision` TEXT, `order_meta_transaction_requestID` TEXT, `order_meta_transaction_futuretest1898575255` TEXT, `order_meta_transaction_merchantReferenceCode` TEXT, `order_meta_transaction_reasonCode` TEXT, `order_meta_transaction_amount` TEXT, `order_meta_transaction_requestDateTime` TEXT, `order_meta_transaction_status` TEXT, `order_meta_transaction_success` INTEGER, `order_meta_transaction_balance` TEXT, `order_meta_transaction_name` TEXT, `order_meta_loyalty_eventId` TEXT, `order_meta_loyalty_pointsEarned` INTEGER, `order_meta_loyalty_couponcode` TEXT, `order_meta_loyalty_couponamount` REAL, `order_meta_loyalty_couponname` TEXT, `order_meta_pickup_instruction_en` TEXT, `order_meta_pickup_instruction_fr` TEXT, `order_meta_market_place_label_en` TEXT, `order_meta_market_place_label_fr` TEXT, `order_meta_market_place_description_en` TEXT, `order_meta_market_place_description_fr` TEXT, `brand_name` TEXT, `brand_brandLocationDescription` TEXT, `brand_showSingleTimeSlot` INTEGER, PRIMARY KEY(`order_id`))");
                        // active, id and position are required, and id alone is the key. The
                        // info_en_ and info_fr_ groups each hold the same five fields, one group
                        // per language.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `announcement` (`active` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT, `position` INTEGER NOT NULL, `type` TEXT, `locationId` TEXT, `info_en_button_text` TEXT, `info_en_description` TEXT, `info_en_image_url` TEXT, `info_en_sub_text` TEXT, `info_en_title` TEXT, `info_fr_button_text` TEXT, `info_fr_description` TEXT, `info_fr_image_url` TEXT, `info_fr_sub_text` TEXT, `info_fr_title` TEXT, PRIMARY KEY(`id`))");
                        // Keyed by marketPlaceId, the same name that brands uses for its link
                        // column. The three support flags are nullable here, and hours and
                        // deliveryHours are single TEXT columns.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `market_place` (`marketPlaceId` TEXT NOT NULL, `locationId` TEXT, `logo` TEXT, `isPickupSupported` INTEGER, `isDeliverySupported` INTEGER, `isFrictionlessSupported` INTEGER, `hours` TEXT, `deliveryHours` TEXT, `name_en` TEXT, `name_fr` TEXT, `locationDescription_en` TEXT, `locationDescription_fr` TEXT, PRIMARY KEY(`marketPlaceId`))");
                        // This table belongs to the library rather than to any entity.
                        // dropAllTables does not drop it, so it survives a destructive migration,
                        // and the next statement simply rewrites its row.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Records the schema identity string that RoomOpenHelper compares, each
                        // time the file is opened, with the identity string passed to its
                        // constructor below; a mismatch stops the open with an error. Because id
                        // is the primary key and the insert is OR REPLACE, repeated runs keep
                        // exactly one row.
                        db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc200bb477e4efaa84397b21e37355e1')");
                    }

                    // RoomOpenHelper calls this during a destructive migration, when no migration
                    // path exists for the stored version and destructive fallback is allowed.
                    // createAllTables then rebuilds the tables empty, so every row they held is
                    // lost.
                    @Override
                    public void dropAllTables(
                            SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `locations`");
                        db.execSQL("DROP TABLE IF EXISTS `brands`");
                        db.execSQL("DROP TABLE IF EXISTS `brand_menu`");
                        db.execSQL("DROP TABLE IF EXISTS `brand_menu_hours`");
                        db.execSQL("DROP TABLE IF EXISTS `brand_hours`");
                        db.execSQL("DROP TABLE IF EXISTS `menu`");
                        db.execSQL("DROP TABLE IF EXISTS `menu_group`");
                        db.execSQL("DROP TABLE IF EXISTS `menu_group_item`");
                        db.execSQL("DROP TABLE IF EXISTS `menu_group_item_option`");
                        db.execSQL("DROP TABLE IF EXISTS `menu_group_item_option_item`");
                        db.execSQL("DROP TABLE IF EXISTS `orders`");
                        db.execSQL("DROP TABLE IF EXISTS `announcement`");
                        db.execSQL("DROP TABLE IF EXISTS `market_place`");
                        // The builder's callbacks are told about the destructive migration only
                        // after all thirteen tables are gone and before they are recreated.
                        // mCallbacks is null when the builder registered none. The size is read
                        // once before the loop, so the list must not change while the loop runs.
                        if (mCallbacks != null) {
                            for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                                mCallbacks.get(i).onDestructiveMigration(db);
                            }
                        }
                    }

                    // Runs after createAllTables on a new file, so callbacks registered with the
                    // builder can seed rows into tables that already exist. It does not run when
                    // an existing file is opened or migrated.
                    @Override
                    public void onCreate(
                            SupportSQLiteDatabase db) {
                        if (mCallbacks != null) {
                            for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                                mCallbacks.get(i).onCreate(db);
                            }
                        }
                    }

                    // Left empty because there are no full-text-search sync triggers to put back
                    // after a migration.
                    @Override
                    public void onPostMigrate(
                            SupportSQLiteDatabase db) {
                    }

                    // Runs every time a connection is opened, after any create or migrate step has
                    // finished.
                    @Override
                    public void onOpen(
                            SupportSQLiteDatabase db) {
                        // Stores the connection in the base class field that isOpen() reads. It is
                        // set before the tracker and the callbacks run, so both of them see an
                        // open database.
                        mDatabase = db;
                        // Sets up the temporary bookkeeping the invalidation tracker uses to
                        // notice writes to the tables listed in createInvalidationTracker. Without
                        // this step, observers would not be told of changes.
                        internalInitInvalidationTracker(db);
                        // Builder callbacks run last, so any query they issue is already tracked.
                        if (mCallbacks != null) {
                            for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                                mCallbacks.get(i).onOpen(db);
                            }
                        }
                    }


                    // Compares the real layout of each table with the layout this code expects,
                    // one table at a time in creation order, and returns at the first mismatch, so
                    // later tables go unchecked. RoomOpenHelper calls it after creating or
                    // migrating, and a false result stops the open with an exception that carries
                    // the message built here.
                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(
                            SupportSQLiteDatabase db) {
                        // The map is keyed by column name, so the order of columns in the CREATE
                        // statement does not matter. What must agree is each column's name, type,
                        // NOT NULL flag and primary key position. The initial capacity equals the
                        // number of columns, here 9.
                        final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(9);
                        // In each Column, the third argument is the NOT NULL flag and the fourth
                        // is the column's position in the primary key: 1 for the single key column
                        // and 0 for every other column. The fifth argument is the default value,
                        // which is null throughout because no CREATE statement declares a DEFAULT.
                        _columnsLocations.put("location_id", new TableInfo.Column("location_id", "TEXT", true, 1, null, 1));
                        _columnsLocations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                        _columnsLocations.put("addressNew", new TableInfo.Column("addressNew", "TEXT", false, 0, null, 1));
                        _columnsLocations.put("address_address", new TableInfo.Column("address_address", "TEXT", false, 0, null, 1));
                        _columnsLocations.put("address_city", new TableInfo.Column("address_city", "TEXT", false, 0, null, 1));
                        _columnsLocations.put("address_state", new TableInfo.Column("address_state", "TEXT", false, 0, null, 1));
                        _columnsLocations.put("address_country", new TableInfo.Column("address_country", "TEXT", false, 0, null, 1));
                        _columnsLocations.put("label_en", new TableInfo.Column("label_en", "TEXT", false, 0, null, 1));
                        _columnsLocations.put("label_fr", new TableInfo.Column("label_fr", "TEXT", false, 0, null, 1));
                        // Both sets are empty because createAllTables declares no foreign keys and
                        // no indices for this table.
                        final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
                        final TableInfo _existingLocations = TableInfo.read(db, "locations");
                        // On a mismatch, the message names the table and its entity class and then
                        // prints both layouts, which shows which column differs.
                        if (!_infoLocations.equals(_existingLocations)) {
                            return new RoomOpenHelper.ValidationResult(false, "locations(io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location).\n"
                                    + " Expected:\n" + _infoLocations + "\n"
                                    + " Found:\n" + _existingLocations);
                        }
                        // Same check for brands, with 37 columns. Every column except brand_id is
                        // nullable, so the NOT NULL flag is false on every line after the key.
                        final HashMap<String, TableInfo.Column> _columnsBrands = new HashMap<String, TableInfo.Column>(37);
                        _columnsBrands.put("brand_id", new TableInfo.Column("brand_id", "TEXT", true, 1, null, 1));
                        _columnsBrands.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("config", new TableInfo.Column("config", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("brand_location_description", new TableInfo.Column("brand_location_description", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("canadianCalorieDisclaimer", new TableInfo.Column("canadianCalorieDisclaimer", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("marketPlaceId", new TableInfo.Column("marketPlaceId", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("label_en", new TableInfo.Column("label_en", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("label_fr", new TableInfo.Column("label_fr", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("style_logo", new TableInfo.Column("style_logo", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("style_colour", new TableInfo.Column("style_colour", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("isisPickupSupported", new TableInfo.Column("isisPickupSupported", "INTEGER", false, 0, null, 1));
                        _columnsBrands.put("isisDeliverySupported", new TableInfo.Column("isisDeliverySupported", "INTEGER", false, 0, null, 1));
                        _columnsBrands.put("isisFrictionlessSupported", new TableInfo.Column("isisFrictionlessSupported", "INTEGER", false, 0, null, 1));
                        _columnsBrands.put("isscanAndGoSupported", new TableInfo.Column("isscanAndGoSupported", "INTEGER", false, 0, null, 1));
                        _columnsBrands.put("address_address", new TableInfo.Column("address_address", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("address_city", new TableInfo.Column("address_city", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("address_state", new TableInfo.Column("address_state", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("address_country", new TableInfo.Column("address_country", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("address_zip", new TableInfo.Column("address_zip", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("address_coordinates_latitude", new TableInfo.Column("address_coordinates_latitude", "REAL", false, 0, null, 1));
                        _columnsBrands.put("address_coordinates_longitude", new TableInfo.Column("address_coordinates_longitude", "REAL", false, 0, null, 1));
                        _columnsBrands.put("timeslots_time", new TableInfo.Column("timeslots_time", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("timeslots_customersPerSlot", new TableInfo.Column("timeslots_customersPerSlot", "INTEGER", false, 0, null, 1));
                        _columnsBrands.put("timeslots_menuItemsPerSlot", new TableInfo.Column("timeslots_menuItemsPerSlot", "INTEGER", false, 0, null, 1));
                        _columnsBrands.put("timeslots_averagePrepTime", new TableInfo.Column("timeslots_averagePrepTime", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("timeslots_deliveryTime", new TableInfo.Column("timeslots_deliveryTime", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("marketplace_name_en", new TableInfo.Column("marketplace_name_en", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("marketplace_name_fr", new TableInfo.Column("marketplace_name_fr", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("marketplace_location_description_en", new TableInfo.Column("marketplace_location_description_en", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("marketplace_location_description_fr", new TableInfo.Column("marketplace_location_description_fr", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("marketplace_pickup_instruction_en", new TableInfo.Column("marketplace_pickup_instruction_en", "TEXT", false, 0, null, 1));
                        _columnsBrands.put("marketplace_pickup_instruction_fr", new TableInfo.Column("marketplace_pickup_instruction_fr", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysBrands = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesBrands = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoBrands = new TableInfo("brands", _columnsBrands, _foreignKeysBrands, _indicesBrands);
                        final TableInfo _existingBrands = TableInfo.read(db, "brands");
                        if (!_infoBrands.equals(_existingBrands)) {
                            return new RoomOpenHelper.ValidationResult(false, "brands(io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand).\n"
                                    + " Expected:\n" + _infoBrands + "\n"
                                    + " Found:\n" + _existingBrands);
                        }
                        // brand_menu: besides the key, isSelected, isPickup and isDelivery are
                        // marked NOT NULL, matching their NOT NULL in the CREATE statement.
                        final HashMap<String, TableInfo.Column> _columnsBrandMenu = new HashMap<String, TableInfo.Column>(9);
                        _columnsBrandMenu.put("menu_index_id", new TableInfo.Column("menu_index_id", "TEXT", true, 1, null, 1));
                        _columnsBrandMenu.put("menu_id", new TableInfo.Column("menu_id", "TEXT", false, 0, null, 1));
                        _columnsBrandMenu.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0, null, 1));
                        _columnsBrandMenu.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, 1));
                        _columnsBrandMenu.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
                        _columnsBrandMenu.put("isPickup", new TableInfo.Column("isPickup", "INTEGER", true, 0, null, 1));
                        _columnsBrandMenu.put("isDelivery", new TableInfo.Column("isDelivery", "INTEGER", true, 0, null, 1));
                        _columnsBrandMenu.put("label_en", new TableInfo.Column("label_en", "TEXT", false, 0, null, 1));
                        _columnsBrandMenu.put("label_fr", new TableInfo.Column("label_fr", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandMenu = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesBrandMenu = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoBrandMenu = new TableInfo("brand_menu", _columnsBrandMenu, _foreignKeysBrandMenu, _indicesBrandMenu);
                        final TableInfo _existingBrandMenu = TableInfo.read(db, "brand_menu");
                        if (!_infoBrandMenu.equals(_existingBrandMenu)) {
                            return new RoomOpenHelper.ValidationResult(false, "brand_menu(io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu).\n"
                                    + " Expected:\n" + _infoBrandMenu + "\n"
                                    + " Found:\n" + _existingBrandMenu);
                        }
                        // hours_id is expected as an INTEGER primary key. AUTOINCREMENT is not
                        // part of the comparison; only type, nullability and key position are
                        // checked.
                        final HashMap<String, TableInfo.Column> _columnsBrandMenuHours = new HashMap<String, TableInfo.Column>(8);
                        _columnsBrandMenuHours.put("hours_id", new TableInfo.Column("hours_id", "INTEGER", true, 1, null, 1));
                        _columnsBrandMenuHours.put("hours", new TableInfo.Column("hours", "TEXT", false, 0, null, 1));
                        _columnsBrandMenuHours.put("menu_id", new TableInfo.Column("menu_id", "TEXT", false, 0, null, 1));
                        _columnsBrandMenuHours.put("menu_index_id", new TableInfo.Column("menu_index_id", "TEXT", false, 0, null, 1));
                        _columnsBrandMenuHours.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0, null, 1));
                        _columnsBrandMenuHours.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, 1));
                        _columnsBrandMenuHours.put("date_start", new TableInfo.Column("date_start", "TEXT", false, 0, null, 1));
                        _columnsBrandMenuHours.put("date_end", new TableInfo.Column("date_end", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandMenuHours = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesBrandMenuHours = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoBrandMenuHours = new TableInfo("brand_menu_hours", _columnsBrandMenuHours, _foreignKeysBrandMenuHours, _indicesBrandMenuHours);
                        final TableInfo _existingBrandMenuHours = TableInfo.read(db, "brand_menu_hours");
                        if (!_infoBrandMenuHours.equals(_existingBrandMenuHours)) {
                            return new RoomOpenHelper.ValidationResult(false, "brand_menu_hours(io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenuHour).\n"
                                    + " Expected:\n" + _infoBrandMenuHours + "\n"
                                    + " Found:\n" + _existingBrandMenuHours);
                        }
                        // brand_hours: the key column is the text id, and isPickupHours and
                        // isDeliveryHours are the two required flags.
                        final HashMap<String, TableInfo.Column> _columnsBrandHours = new HashMap<String, TableInfo.Column>(8);
                        _columnsBrandHours.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsBrandHours.put("hours", new TableInfo.Column("hours", "TEXT", false, 0, null, 1));
                        _columnsBrandHours.put("isPickupHours", new TableInfo.Column("isPickupHours", "INTEGER", true, 0, null, 1));
                        _columnsBrandHours.put("isDeliveryHours", new TableInfo.Column("isDeliveryHours", "INTEGER", true, 0, null, 1));
                        _columnsBrandHours.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0, null, 1));
                        _columnsBrandHours.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, 1));
                        _columnsBrandHours.put("day_start", new TableInfo.Column("day_start", "INTEGER", false, 0, null, 1));
                        _columnsBrandHours.put("day_end", new TableInfo.Column("day_end", "INTEGER", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandHours = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesBrandHours = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoBrandHours = new TableInfo("brand_hours", _columnsBrandHours, _foreignKeysBrandHours, _indicesBrandHours);
                        final TableInfo _existingBrandHours = TableInfo.read(db, "brand_hours");
                        if (!_infoBrandHours.equals(_existingBrandHours)) {
                            return new RoomOpenHelper.ValidationResult(false, "brand_hours(io.ralrinia.compasswidget.responses.dh2.MainBrand.Hour).\n"
                                    + " Expected:\n" + _infoBrandHours + "\n"
                                    + " Found:\n" + _existingBrandHours);
                        }
                        // The shortest check: three columns, with id as the key.
                        final HashMap<String, TableInfo.Column> _columnsMenu = new HashMap<String, TableInfo.Column>(3);
                        _columnsMenu.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsMenu.put("label_en", new TableInfo.Column("label_en", "TEXT", false, 0, null, 1));
                        _columnsMenu.put("label_fr", new TableInfo.Column("label_fr", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysMenu = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesMenu = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoMenu = new TableInfo("menu", _columnsMenu, _foreignKeysMenu, _indicesMenu);
                        final TableInfo _existingMenu = TableInfo.read(db, "menu");
                        if (!_infoMenu.equals(_existingMenu)) {
                            return new RoomOpenHelper.ValidationResult(false, "menu(io.ralrinia.compasswidget.responses.dh2.menu.Menu).\n"
                                    + " Expected:\n" + _infoMenu + "\n"
                                    + " Found:\n" + _existingMenu);
                        }
                        // menu_group: five columns, with the integer groupId as the key in
                        // position 1.
                        final HashMap<String, TableInfo.Column> _columnsMenuGroup = new HashMap<String, TableInfo.Column>(5);
                        _columnsMenuGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, 1));
                        _columnsMenuGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                        _columnsMenuGroup.put("menu_id", new TableInfo.Column("menu_id", "TEXT", false, 0, null, 1));
                        _columnsMenuGroup.put("label_en", new TableInfo.Column("label_en", "TEXT", false, 0, null, 1));
                        _columnsMenuGroup.put("label_fr", new TableInfo.Column("label_fr", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuGroup = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesMenuGroup = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoMenuGroup = new TableInfo("menu_group", _columnsMenuGroup, _foreignKeysMenuGroup, _indicesMenuGroup);
                        final TableInfo _existingMenuGroup = TableInfo.read(db, "menu_group");
                        if (!_infoMenuGroup.equals(_existingMenuGroup)) {
                            return new RoomOpenHelper.ValidationResult(false, "menu_group(io.ralrinia.compasswidget.responses.dh2.menu.Group).\n"
                                    + " Expected:\n" + _infoMenuGroup + "\n"
                                    + " Found:\n" + _existingMenuGroup);
                        }
                        // 32 entries, one for each column in the matching CREATE statement. A
                        // column added on one side without the other fails this check whenever
                        // validation runs.
                        final HashMap<String, TableInfo.Column> _columnsMenuGroupItem = new HashMap<String, TableInfo.Column>(32);
                        _columnsMenuGroupItem.put("groupItemId", new TableInfo.Column("groupItemId", "INTEGER", true, 1, null, 1));
                        _columnsMenuGroupItem.put("menuId", new TableInfo.Column("menuId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_id", new TableInfo.Column("menu_group_item_id", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_index", new TableInfo.Column("menu_group_item_index", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_quantity", new TableInfo.Column("menu_group_item_quantity", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_refundReason", new TableInfo.Column("menu_group_item_refundReason", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_promo", new TableInfo.Column("menu_group_item_promo", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_label_en", new TableInfo.Column("menu_group_item_label_en", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_label_fr", new TableInfo.Column("menu_group_item_label_fr", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_description_en", new TableInfo.Column("menu_group_item_description_en", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_description_fr", new TableInfo.Column("menu_group_item_description_fr", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_is_isDisabled", new TableInfo.Column("menu_group_item_is_isDisabled", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_is_isHidden", new TableInfo.Column("menu_group_item_is_isHidden", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_is_isOutOfStock", new TableInfo.Column("menu_group_item_is_isOutOfStock", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_nutrition_calories_amount", new TableInfo.Column("menu_group_item_nutrition_calories_amount", "REAL", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_nutrition_calories_unit", new TableInfo.Column("menu_group_item_nutrition_calories_unit", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_meta_orderable", new TableInfo.Column("menu_group_item_meta_orderable", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_meta_subStation", new TableInfo.Column("menu_group_item_meta_subStation", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_meta_stationDisplay", new TableInfo.Column("menu_group_item_meta_stationDisplay", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_meta_volante_id", new TableInfo.Column("menu_group_item_meta_volante_id", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_meta_brandId", new TableInfo.Column("menu_group_item_meta_brandId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_meta_menuId", new TableInfo.Column("menu_group_item_meta_menuId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_meta_barcodes", new TableInfo.Column("menu_group_item_meta_barcodes", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_price_amount", new TableInfo.Column("menu_group_item_price_amount", "REAL", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_sale_price_active", new TableInfo.Column("menu_group_item_sale_price_active", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_sale_price_amount", new TableInfo.Column("menu_group_item_sale_price_amount", "REAL", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_BasketItemCorrection_type", new TableInfo.Column("menu_group_item_BasketItemCorrection_type", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_BasketItemCorrection_reason", new TableInfo.Column("menu_group_item_BasketItemCorrection_reason", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_BasketItemCorrection_item_id", new TableInfo.Column("menu_group_item_BasketItemCorrection_item_id", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_BasketItemCorrection_item_index", new TableInfo.Column("menu_group_item_BasketItemCorrection_item_index", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItem.put("menu_group_item_image_src", new TableInfo.Column("menu_group_item_image_src", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuGroupItem = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesMenuGroupItem = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoMenuGroupItem = new TableInfo("menu_group_item", _columnsMenuGroupItem, _foreignKeysMenuGroupItem, _indicesMenuGroupItem);
                        final TableInfo _existingMenuGroupItem = TableInfo.read(db, "menu_group_item");
                        if (!_infoMenuGroupItem.equals(_existingMenuGroupItem)) {
                            return new RoomOpenHelper.ValidationResult(false, "menu_group_item(io.ralrinia.compasswidget.responses.dh2.menu.GroupItem).\n"
                                    + " Expected:\n" + _infoMenuGroupItem + "\n"
                                    + " Found:\n" + _existingMenuGroupItem);
                        }
                        // menu_group_item_option: eight columns, with the text optionId as the
                        // key. min and max are nullable integers.
                        final HashMap<String, TableInfo.Column> _columnsMenuGroupItemOption = new HashMap<String, TableInfo.Column>(8);
                        _columnsMenuGroupItemOption.put("optionId", new TableInfo.Column("optionId", "TEXT", true, 1, null, 1));
                        _columnsMenuGroupItemOption.put("min", new TableInfo.Column("min", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItemOption.put("max", new TableInfo.Column("max", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItemOption.put("menuId", new TableInfo.Column("menuId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOption.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOption.put("groupItemId", new TableInfo.Column("groupItemId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOption.put("label_en", new TableInfo.Column("label_en", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOption.put("label_fr", new TableInfo.Column("label_fr", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuGroupItemOption = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesMenuGroupItemOption = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoMenuGroupItemOption = new TableInfo("menu_group_item_option", _columnsMenuGroupItemOption, _foreignKeysMenuGroupItemOption, _indicesMenuGroupItemOption);
                        final TableInfo _existingMenuGroupItemOption = TableInfo.read(db, "menu_group_item_option");
                        if (!_infoMenuGroupItemOption.equals(_existingMenuGroupItemOption)) {
                            return new RoomOpenHelper.ValidationResult(false, "menu_group_item_option(io.ralrinia.compasswidget.responses.dh2.menu.OptionsGroup).\n"
                                    + " Expected:\n" + _infoMenuGroupItemOption + "\n"
                                    + " Found:\n" + _existingMenuGroupItemOption);
                        }
                        // Mirrors the menu_group_item check under the menu_option_item_ prefix,
                        // with two more link columns and its own key, 34 entries in all.
                        final HashMap<String, TableInfo.Column> _columnsMenuGroupItemOptionItem = new HashMap<String, TableInfo.Column>(34);
                        _columnsMenuGroupItemOptionItem.put("optionItemId", new TableInfo.Column("optionItemId", "INTEGER", true, 1, null, 1));
                        _columnsMenuGroupItemOptionItem.put("groupOptionId", new TableInfo.Column("groupOptionId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menuId", new TableInfo.Column("menuId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("groupItemId", new TableInfo.Column("groupItemId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_id", new TableInfo.Column("menu_option_item_id", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_index", new TableInfo.Column("menu_option_item_index", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_quantity", new TableInfo.Column("menu_option_item_quantity", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_refundReason", new TableInfo.Column("menu_option_item_refundReason", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_promo", new TableInfo.Column("menu_option_item_promo", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_label_en", new TableInfo.Column("menu_option_item_label_en", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_label_fr", new TableInfo.Column("menu_option_item_label_fr", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_description_en", new TableInfo.Column("menu_option_item_description_en", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_description_fr", new TableInfo.Column("menu_option_item_description_fr", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_is_isDisabled", new TableInfo.Column("menu_option_item_is_isDisabled", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_is_isHidden", new TableInfo.Column("menu_option_item_is_isHidden", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_is_isOutOfStock", new TableInfo.Column("menu_option_item_is_isOutOfStock", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_nutrition_calories_amount", new TableInfo.Column("menu_option_item_nutrition_calories_amount", "REAL", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_nutrition_calories_unit", new TableInfo.Column("menu_option_item_nutrition_calories_unit", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_meta_orderable", new TableInfo.Column("menu_option_item_meta_orderable", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_meta_subStation", new TableInfo.Column("menu_option_item_meta_subStation", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_meta_stationDisplay", new TableInfo.Column("menu_option_item_meta_stationDisplay", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_meta_volante_id", new TableInfo.Column("menu_option_item_meta_volante_id", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_meta_brandId", new TableInfo.Column("menu_option_item_meta_brandId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_meta_menuId", new TableInfo.Column("menu_option_item_meta_menuId", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_meta_barcodes", new TableInfo.Column("menu_option_item_meta_barcodes", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_price_amount", new TableInfo.Column("menu_option_item_price_amount", "REAL", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_sale_price_active", new TableInfo.Column("menu_option_item_sale_price_active", "INTEGER", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_sale_price_amount", new TableInfo.Column("menu_option_item_sale_price_amount", "REAL", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_BasketItemCorrection_type", new TableInfo.Column("menu_option_item_BasketItemCorrection_type", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_BasketItemCorrection_reason", new TableInfo.Column("menu_option_item_BasketItemCorrection_reason", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_BasketItemCorrection_item_id", new TableInfo.Column("menu_option_item_BasketItemCorrection_item_id", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_BasketItemCorrection_item_index", new TableInfo.Column("menu_option_item_BasketItemCorrection_item_index", "TEXT", false, 0, null, 1));
                        _columnsMenuGroupItemOptionItem.put("menu_option_item_image_src", new TableInfo.Column("menu_option_item_image_src", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuGroupItemOptionItem = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesMenuGroupItemOptionItem = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoMenuGroupItemOptionItem = new TableInfo("menu_group_item_option_item", _columnsMenuGroupItemOptionItem, _foreignKeysMenuGroupItemOptionItem, _indicesMenuGroupItemOptionItem);
                        final TableInfo _existingMenuGroupItemOptionItem = TableInfo.read(db, "menu_group_item_option_item");
                        if (!_infoMenuGroupItemOptionItem.equals(_existingMenuGroupItemOptionItem)) {
                            return new RoomOpenHelper.ValidationResult(false, "menu_group_item_option_item(io.ralrinia.compasswidget.responses.dh2.menu.OptionItem).\n"
                                    + " Expected:\n" + _infoMenuGroupItemOptionItem + "\n"
                                    + " Found:\n" + _existingMenuGroupItemOptionItem);
                        }
                        // 98 entries. refundDetails is the only NOT NULL column besides order_id,
                        // so an existing file in which that column was created nullable fails
                        // here.
                        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(98);
                        _columnsOrders.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 1, null, 1));
                        _columnsOrders.put("refundDetails", new TableInfo.Column("refundDetails", "INTEGER", true, 0, null, 1));
                        _columnsOrders.put("shoppingCart_id", new TableInfo.Column("shoppingCart_id", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_marketPlaceId", new TableInfo.Column("shoppingCart_marketPlaceId", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_menu_id", new TableInfo.Column("shoppingCart_menu_id", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_brand_id", new TableInfo.Column("shoppingCart_brand_id", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_items", new TableInfo.Column("shoppingCart_items", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_pickUpTime", new TableInfo.Column("shoppingCart_pickUpTime", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_pickupId", new TableInfo.Column("shoppingCart_pickupId", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_mealSwipeTotal", new TableInfo.Column("shoppingCart_mealSwipeTotal", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_promo_code", new TableInfo.Column("shoppingCart_promo_code", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_promo_amount", new TableInfo.Column("shoppingCart_promo_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_promo_discount_amount", new TableInfo.Column("shoppingCart_promo_discount_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_date_orderCreateDate", new TableInfo.Column("shoppingCart_date_orderCreateDate", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_sub_total_amount", new TableInfo.Column("shoppingCart_sub_total_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_taxes_amount", new TableInfo.Column("shoppingCart_taxes_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_total_amount", new TableInfo.Column("shoppingCart_total_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_payment_token", new TableInfo.Column("shoppingCart_payment_token", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_payment_digitalWallet", new TableInfo.Column("shoppingCart_payment_digitalWallet", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_payment_credit_cardlast4", new TableInfo.Column("shoppingCart_payment_credit_cardlast4", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_payment_credit_cardcardType", new TableInfo.Column("shoppingCart_payment_credit_cardcardType", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_mealplan_id", new TableInfo.Column("shoppingCart_mealplan_id", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_mealplan_name", new TableInfo.Column("shoppingCart_mealplan_name", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_mealplan_tender", new TableInfo.Column("shoppingCart_mealplan_tender", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_loyalty_coupon_code", new TableInfo.Column("shoppingCart_loyalty_coupon_code", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_loyalty_coupon_amount", new TableInfo.Column("shoppingCart_loyalty_coupon_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_loyalty_coupon_name", new TableInfo.Column("shoppingCart_loyalty_coupon_name", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_discount_amount", new TableInfo.Column("shoppingCart_discount_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_mealPlanId", new TableInfo.Column("shoppingCart_mealPlanId", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_tenderNumber", new TableInfo.Column("shoppingCart_tenderNumber", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_tenderName", new TableInfo.Column("shoppingCart_tenderName", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_tenderType", new TableInfo.Column("shoppingCart_tenderType", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_numberOfMealSwipesApplying", new TableInfo.Column("shoppingCart_numberOfMealSwipesApplying", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_currentRateWorth", new TableInfo.Column("shoppingCart_currentRateWorth", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_mealValue", new TableInfo.Column("shoppingCart_mealValue", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_service_fee_amount", new TableInfo.Column("shoppingCart_service_fee_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("shoppingCart_delivery_fee_amount", new TableInfo.Column("shoppingCart_delivery_fee_amount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("order_requestedDate", new TableInfo.Column("order_requestedDate", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_order_brand_id", new TableInfo.Column("order_order_brand_id", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_customer", new TableInfo.Column("order_customer", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_order_shoppingcart_id", new TableInfo.Column("order_order_shoppingcart_id", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_order_id", new TableInfo.Column("order_order_id", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_pickupName", new TableInfo.Column("order_pickupName", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_pickupId", new TableInfo.Column("order_pickupId", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_pickup", new TableInfo.Column("order_pickup", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_refundedItems", new TableInfo.Column("order_refundedItems", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_endTime", new TableInfo.Column("order_endTime", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_marketPlaceId", new TableInfo.Column("order_marketPlaceId", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_date_created", new TableInfo.Column("order_date_created", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_date_modified", new TableInfo.Column("order_date_modified", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_date_shouldStart", new TableInfo.Column("order_date_shouldStart", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_date_completionWarning", new TableInfo.Column("order_date_completionWarning", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_date_pickup", new TableInfo.Column("order_date_pickup", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_date_delivered", new TableInfo.Column("order_date_delivered", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_payment_token", new TableInfo.Column("order_payment_token", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_payment_digitalWallet", new TableInfo.Column("order_payment_digitalWallet", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_payment_credit_cardlast4", new TableInfo.Column("order_payment_credit_cardlast4", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_payment_credit_cardcardType", new TableInfo.Column("order_payment_credit_cardcardType", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_is_accepted", new TableInfo.Column("order_is_accepted", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("order_is_inProgress", new TableInfo.Column("order_is_inProgress", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("order_is_ready", new TableInfo.Column("order_is_ready", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("order_is_outForDelivery", new TableInfo.Column("order_is_outForDelivery", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("order_is_delivered", new TableInfo.Column("order_is_delivered", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("order_details_name", new TableInfo.Column("order_details_name", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_details_destination", new TableInfo.Column("order_details_destination", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_details_duration", new TableInfo.Column("order_details_duration", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_details_orderType", new TableInfo.Column("order_details_orderType", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_details_contactNumber", new TableInfo.Column("order_details_contactNumber", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_details_orderNumber", new TableInfo.Column("order_details_orderNumber", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_details_instructions", new TableInfo.Column("order_details_instructions", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_mealplan_id", new TableInfo.Column("order_mealplan_id", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_mealplan_name", new TableInfo.Column("order_mealplan_name", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_mealplan_tender", new TableInfo.Column("order_mealplan_tender", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_decision", new TableInfo.Column("order_meta_transaction_decision", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_requestID", new TableInfo.Column("order_meta_transaction_requestID", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_futuretest1898575255", new TableInfo.Column("order_meta_transaction_futuretest1898575255", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_merchantReferenceCode", new TableInfo.Column("order_meta_transaction_merchantReferenceCode", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_reasonCode", new TableInfo.Column("order_meta_transaction_reasonCode", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_amount", new TableInfo.Column("order_meta_transaction_amount", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_requestDateTime", new TableInfo.Column("order_meta_transaction_requestDateTime", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_status", new TableInfo.Column("order_meta_transaction_status", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_success", new TableInfo.Column("order_meta_transaction_success", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_balance", new TableInfo.Column("order_meta_transaction_balance", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_transaction_name", new TableInfo.Column("order_meta_transaction_name", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_loyalty_eventId", new TableInfo.Column("order_meta_loyalty_eventId", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_loyalty_pointsEarned", new TableInfo.Column("order_meta_loyalty_pointsEarned", "INTEGER", false, 0, null, 1));
                        _columnsOrders.put("order_meta_loyalty_couponcode", new TableInfo.Column("order_meta_loyalty_couponcode", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_loyalty_couponamount", new TableInfo.Column("order_meta_loyalty_couponamount", "REAL", false, 0, null, 1));
                        _columnsOrders.put("order_meta_loyalty_couponname", new TableInfo.Column("order_meta_loyalty_couponname", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_pickup_instruction_en", new TableInfo.Column("order_meta_pickup_instruction_en", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_pickup_instruction_fr", new TableInfo.Column("order_meta_pickup_instruction_fr", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_market_place_label_en", new TableInfo.Column("order_meta_market_place_label_en", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_market_place_label_fr", new TableInfo.Column("order_meta_market_place_label_fr", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_market_place_description_en", new TableInfo.Column("order_meta_market_place_description_en", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("order_meta_market_place_description_fr", new TableInfo.Column("order_meta_market_place_description_fr", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("brand_brandLocationDescription", new TableInfo.Column("brand_brandLocationDescription", "TEXT", false, 0, null, 1));
                        _columnsOrders.put("brand_showSingleTimeSlot", new TableInfo.Column("brand_showSingleTimeSlot", "INTEGER", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
                        final TableInfo _existingOrders = TableInfo.read(db, "orders");
                        if (!_infoOrders.equals(_existingOrders)) {
                            return new RoomOpenHelper.ValidationResult(false, "orders(io.ralrinia.compasswidget.responses.dh2.OrderShoppingCart).\n"
                                    + " Expected:\n" + _infoOrders + "\n"
                                    + " Found:\n" + _existingOrders);
                        }
                        // announcement has three NOT NULL columns: active, id and position. Only
                        // id is in the key.
                        final HashMap<String, TableInfo.Column> _columnsAnnouncement = new HashMap<String, TableInfo.Column>(16);
                        _columnsAnnouncement.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                        _columnsAnnouncement.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsAnnouncement.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                        _columnsAnnouncement.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("locationId", new TableInfo.Column("locationId", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_en_button_text", new TableInfo.Column("info_en_button_text", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_en_description", new TableInfo.Column("info_en_description", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_en_image_url", new TableInfo.Column("info_en_image_url", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_en_sub_text", new TableInfo.Column("info_en_sub_text", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_en_title", new TableInfo.Column("info_en_title", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_fr_button_text", new TableInfo.Column("info_fr_button_text", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_fr_description", new TableInfo.Column("info_fr_description", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_fr_image_url", new TableInfo.Column("info_fr_image_url", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_fr_sub_text", new TableInfo.Column("info_fr_sub_text", "TEXT", false, 0, null, 1));
                        _columnsAnnouncement.put("info_fr_title", new TableInfo.Column("info_fr_title", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesAnnouncement = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoAnnouncement = new TableInfo("announcement", _columnsAnnouncement, _foreignKeysAnnouncement, _indicesAnnouncement);
                        final TableInfo _existingAnnouncement = TableInfo.read(db, "announcement");
                        if (!_infoAnnouncement.equals(_existingAnnouncement)) {
                            return new RoomOpenHelper.ValidationResult(false, "announcement(io.ralrinia.compasswidget.responses.dh2.announcement.AnnouncementInfo).\n"
                                    + " Expected:\n" + _infoAnnouncement + "\n"
                                    + " Found:\n" + _existingAnnouncement);
                        }
                        // market_place is checked last, so passing this comparison means every
                        // table matched.
                        final HashMap<String, TableInfo.Column> _columnsMarketPlace = new HashMap<String, TableInfo.Column>(12);
                        _columnsMarketPlace.put("marketPlaceId", new TableInfo.Column("marketPlaceId", "TEXT", true, 1, null, 1));
                        _columnsMarketPlace.put("locationId", new TableInfo.Column("locationId", "TEXT", false, 0, null, 1));
                        _columnsMarketPlace.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
                        _columnsMarketPlace.put("isPickupSupported", new TableInfo.Column("isPickupSupported", "INTEGER", false, 0, null, 1));
                        _columnsMarketPlace.put("isDeliverySupported", new TableInfo.Column("isDeliverySupported", "INTEGER", false, 0, null, 1));
                        _columnsMarketPlace.put("isFrictionlessSupported", new TableInfo.Column("isFrictionlessSupported", "INTEGER", false, 0, null, 1));
                        _columnsMarketPlace.put("hours", new TableInfo.Column("hours", "TEXT", false, 0, null, 1));
                        _columnsMarketPlace.put("deliveryHours", new TableInfo.Column("deliveryHours", "TEXT", false, 0, null, 1));
                        _columnsMarketPlace.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0, null, 1));
                        _columnsMarketPlace.put("name_fr", new TableInfo.Column("name_fr", "TEXT", false, 0, null, 1));
                        _columnsMarketPlace.put("locationDescription_en", new TableInfo.Column("locationDescription_en", "TEXT", false, 0, null, 1));
                        _columnsMarketPlace.put("locationDescription_fr", new TableInfo.Column("locationDescription_fr", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketPlace = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesMarketPlace = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoMarketPlace = new TableInfo("market_place", _columnsMarketPlace, _foreignKeysMarketPlace, _indicesMarketPlace);
                        final TableInfo _existingMarketPlace = TableInfo.read(db, "market_place");
                        if (!_infoMarketPlace.equals(_existingMarketPlace)) {
                            return new RoomOpenHelper.ValidationResult(false, "market_place(io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace).\n"
                                    + " Expected:\n" + _infoMarketPlace + "\n"
                                    + " Found:\n" + _existingMarketPlace);
                        }
                        // Reached only when all thirteen comparisons matched, so the result
                        // carries no message.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "dc200bb477e4efaa84397b21e37355e1", "1e359e568731079d2887e970feb40a1a");
        // Starts the low-level helper configuration from the application context held in the Room
        // configuration.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        // The factory is whichever one the builder configured; the file name also comes from the
        // builder, and a null name gives an in-memory database. The RoomOpenHelper built above
        // becomes the callback, so create, upgrade and open events reach the delegate.
        return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.name(config.name).callback(_openCallback).build());
    }

    /**
     * The base class calls this once during initialisation to build the tracker that observers of
     * these tables use.
     */
    @Override
    public InvalidationTracker createInvalidationTracker(
            ) {
        // No shadow tables and no views. The shadow map pairs full-text tables with their content
        // tables, and the view map tells the tracker which tables each view reads; neither exists
        // in this schema.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists every table from createAllTables. A query that observes a table missing from this
        // list could not be registered with the tracker. The tracker numbers tables by their
        // position here, so the list is fixed for the life of this database object.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "locations", "brands", "brand_menu", "brand_menu_hours", "brand_hours", "menu", "menu_group", "menu_group_item", "menu_group_item_option", "menu_group_item_option_item", "orders", "announcement", "market_place");
    }

    /**
     * Deletes every row from all thirteen tables, keeps the tables themselves and
     * room_master_table, and then shrinks the file.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        // The deletes and the VACUUM below can take time on a large file.
        super.assertNotMainThread();
        // Getting the writable database opens the file first if it is not open yet, and opening
        // runs the create, migrate and open steps defined above.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Uses the base class's beginTransaction instead of _db.beginTransaction so the
            // invalidation tracker is synced first. The matching endTransaction then tells
            // observers of these tables that their contents changed.
            super.beginTransaction();
            // A DELETE with no WHERE empties the table but keeps its structure. It also keeps the
            // sqlite_sequence entry of each AUTOINCREMENT table, so new keys continue from the old
            // highest value. No foreign keys link the tables, so the order of the deletes does not
            // matter.
            _db.execSQL("DELETE FROM `locations`");
            _db.execSQL("DELETE FROM `brands`");
            _db.execSQL("DELETE FROM `brand_menu`");
            _db.execSQL("DELETE FROM `brand_menu_hours`");
            _db.execSQL("DELETE FROM `brand_hours`");
            _db.execSQL("DELETE FROM `menu`");
            _db.execSQL("DELETE FROM `menu_group`");
            _db.execSQL("DELETE FROM `menu_group_item`");
            _db.execSQL("DELETE FROM `menu_group_item_option`");
            _db.execSQL("DELETE FROM `menu_group_item_option_item`");
            _db.execSQL("DELETE FROM `orders`");
            _db.execSQL("DELETE FROM `announcement`");
            _db.execSQL("DELETE FROM `market_place`");
            // Marks the transaction to commit. If any DELETE throws, this line is skipped and
            // endTransaction rolls every delete back, leaving all tables as they were.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded, so the transaction this method began is
            // always closed.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction
            if (!_db.inTransaction()) {
                // Rebuilds the database file without the pages freed by the deletes, so its size
                // on disk goes down.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Creates the DAO lazily with double-checked locking. The unlocked check serves every call
     * after the first without taking a lock. The check inside the lock stops two threads that both
     * saw null from building two instances. For example, if two threads call at once, the first to
     * get the lock creates the DAO, and the second finds the field set and returns the same
     * object.
     */
    @Override
    public LocationDao locationDao() {
        // Fast path: a single volatile read with no lock.
        if (locationDao != null) {
            return locationDao;
        } else {
            // Locks on the database object, the same lock every DAO getter in this class uses, so
            // the first creation of different DAOs also happens one at a time.
            synchronized(this) {
                // Checks again because another thread may have created the DAO while this thread
                // waited for the lock. The new DAO is given this database.
                if(locationDao == null) {
                    locationDao = new LocationDao_Impl(this);
                }
                // Returns from inside the lock, so this thread gets the instance it saw, whether
                // it just created it or another thread did.
                return locationDao;
            }
        }
    }

    /**
     * Same pattern as locationDao. Nothing in this class resets the field, so the BrandDao built
     * here is returned for as long as this object exists.
     */
    @Override
    public BrandDao brandDao() {
        // After the first call, this unlocked read is all the getter does.
        if (brandDao != null) {
            return brandDao;
        } else {
            synchronized(this) {
                if(brandDao == null) {
                    brandDao = new BrandDao_Impl(this);
                }
                return brandDao;
            }
        }
    }

    /**
     * BrandMenuDao follows the same lazy, once-only creation. The first call on any thread may
     * briefly wait on the shared lock.
     */
    @Override
    public BrandMenuDao brandMenuDao() {
        if (brandMenuDao != null) {
            return brandMenuDao;
        } else {
            synchronized(this) {
                // Checked again under the lock so that only one BrandMenuDao_Impl is ever stored.
                if(brandMenuDao == null) {
                    brandMenuDao = new BrandMenuDao_Impl(this);
                }
                return brandMenuDao;
            }
        }
    }

    /**
     * BrandMenuHoursDao is created on first request and reused afterwards, built the same way as
     * the getters above.
     */
    @Override
    public BrandMenuHoursDao brandMenuHoursDao() {
        if (brandMenuHoursDao != null) {
            return brandMenuHoursDao;
        } else {
            synchronized(this) {
                // The second null check, made while holding the lock, stops a duplicate instance.
                if(brandMenuHoursDao == null) {
                    brandMenuHoursDao = new BrandMenuHoursDao_Impl(this);
                }
                return brandMenuHoursDao;
            }
        }
    }

    /**
     * BrandHoursDao: the same double-checked pattern, sharing the lock taken on this object.
     */
    @Override
    public BrandHoursDao brandHoursDao() {
        if (brandHoursDao != null) {
            return brandHoursDao;
        } else {
            synchronized(this) {
                if(brandHoursDao == null) {
                    brandHoursDao = new BrandHoursDao_Impl(this);
                }
                return brandHoursDao;
            }
        }
    }

    /**
     * MenuDao: created once on first request and then returned from the volatile field on every
     * later call.
     */
    @Override
    public MenuDao menuDao() {
        if (menuDao != null) {
            return menuDao;
        } else {
            synchronized(this) {
                if(menuDao == null) {
                    menuDao = new MenuDao_Impl(this);
                }
                return menuDao;
            }
        }
    }

    /**
     * MenuGroupDao: the lock is taken only while the field is still null, so calls after the first
     * pay no locking cost.
     */
    @Override
    public MenuGroupDao menuGroupDao() {
        if (menuGroupDao != null) {
            return menuGroupDao;
        } else {
            synchronized(this) {
                if(menuGroupDao == null) {
                    menuGroupDao = new MenuGroupDao_Impl(this);
                }
                return menuGroupDao;
            }
        }
    }

    /**
     * MenuGroupItemDao: built once, like the other DAOs. A thread that loses the race receives the
     * instance built by the winner.
     */
    @Override
    public MenuGroupItemDao menuGroupItemDao() {
        if (menuGroupItemDao != null) {
            return menuGroupItemDao;
        } else {
            synchronized(this) {
                if(menuGroupItemDao == null) {
                    menuGroupItemDao = new MenuGroupItemDao_Impl(this);
                }
                return menuGroupItemDao;
            }
        }
    }

    /**
     * MenuGroupItemOptionDao: the same lazy construction, guarded by the same two null checks.
     */
    @Override
    public MenuGroupItemOptionDao menuGroupItemOptionDao() {
        if (menuGroupItemOptionDao != null) {
            return menuGroupItemOptionDao;
        } else {
            synchronized(this) {
                if(menuGroupItemOptionDao == null) {
                    menuGroupItemOptionDao = new MenuGroupItemOptionDao_Impl(this);
                }
                return menuGroupItemOptionDao;
            }
        }
    }

    /**
     * MenuGroupItemOptionItemDao: created on demand and cached in its volatile field.
     */
    @Override
    public MenuGroupItemOptionItemDao menuGroupItemOptionItemDao() {
        if (menuGroupItemOptionItemDao != null) {
            return menuGroupItemOptionItemDao;
        } else {
            synchronized(this) {
                if(menuGroupItemOptionItemDao == null) {
                    menuGroupItemOptionItemDao = new MenuGroupItemOptionItemDao_Impl(this);
                }
                return menuGroupItemOptionItemDao;
            }
        }
    }

    /**
     * OrderDao: the same double-checked creation. The object returned is the same on every call
     * and every thread.
     */
    @Override
    public OrderDao orderDao() {
        if (orderDao != null) {
            return orderDao;
        } else {
            synchronized(this) {
                if(orderDao == null) {
                    orderDao = new OrderDao_Impl(this);
                }
                return orderDao;
            }
        }
    }

    /**
     * NotificationDao: built the same way and kept for the life of this database object.
     */
    @Override
    public NotificationDao notificationDao() {
        if (notificationDao != null) {
            return notificationDao;
        } else {
            synchronized(this) {
                if(notificationDao == null) {
                    notificationDao = new NotificationDao_Impl(this);
                }
                return notificationDao;
            }
        }
    }

    /**
     * AnnouncementDao: the same lazy, single-instance creation under the shared lock.
     */
    @Override
    public AnnouncementDao announcementDao() {
        if (announcementDao != null) {
            return announcementDao;
        } else {
            synchronized(this) {
                if(announcementDao == null) {
                    announcementDao = new AnnouncementDao_Impl(this);
                }
                return announcementDao;
            }
        }
    }

    /**
     * Follows the locationDao() pattern for the market_place table.
     */
    @Override
    public MarketPlaceDao marketPlaceDao() {
        // Unlocked read. Once the DAO exists, this is all the getter does on each call.
        if (marketPlaceDao != null) {
            return marketPlaceDao;
        } else {
            // Only the first callers, who see null, take the lock shared with the other getters.
            synchronized(this) {
                // Re-checked under the lock, so a concurrent first call cannot replace an instance
                // another thread has already stored.
                if(marketPlaceDao == null) {
                    marketPlaceDao = new MarketPlaceDao_Impl(this);
                }
                return marketPlaceDao;
            }
        }
    }
}
