package unnamed

import android.content.Context
import androidx.room.Room
import io.ralrinia.ca.base.database.AppDatabase

/**
 * Opens the app's Room database (AppDatabase) once per application and hands it out.
 * Reached as DatabaseHolder.get / getDatabase / getInstance, DatabaseHolder.instance, and as
 * DatabaseProvider.
 */
object DatabaseHolder {

    private const val NAME = "app_database"

    private var database: AppDatabase? = null
    private var owner: Context? = null

    @JvmStatic
    @Synchronized
    fun get(context: Context): AppDatabase {
        val app = context.applicationContext ?: context
        val current = database
        if (current != null && owner === app) return current
        current?.close()
        return Room.databaseBuilder(app, AppDatabase::class.java, NAME)
            .fallbackToDestructiveMigration()
            // Some callers read on the main thread (station list header, order details).
            .allowMainThreadQueries()
            .build()
            .also {
                database = it
                owner = app
            }
    }

    @JvmStatic
    fun getDatabase(context: Context): AppDatabase = get(context)

    @JvmStatic
    fun getInstance(context: Context): AppDatabase = get(context)

    /** The holder itself (DatabaseHolder.instance.getDatabase(context)). */
    val instance: DatabaseHolder
        get() = this
}
