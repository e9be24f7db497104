package io.ralrinia.configmanager.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The config manager's database: the private and public configs of brands and locations
 * (ConfigDatabase_Impl creates and checks its four tables).
 */
public abstract class ConfigDatabase extends RoomDatabase {

    /** Empties the four config tables (not on the main thread). */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `private_brand_config`");
            _db.execSQL("DELETE FROM `private_location_config`");
            _db.execSQL("DELETE FROM `public_brand_config`");
            _db.execSQL("DELETE FROM `public_location_config`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
