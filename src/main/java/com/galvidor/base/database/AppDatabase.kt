/*
 * Keeps one shared Room database of key/value rows behind a lazily built singleton. The
 * companion's suspend helpers each call getDatabase and pass the work to the instance methods.
 * Those methods catch every exception, log it and return a neutral result: false, an empty string,
 * an empty list or nothing. Closing an instance clears the singleton, so the next call builds a
 * fresh database.
 */
package com.galvidor.base.database

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galvidor.base.provider.BaseContentProvider

/**
 * Room数据库
 */
@Database(entities = [KvEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context, AppDatabase::class.java, "app-database"
            ).build()
        }

        suspend fun setValue(key: String, value: String): Boolean = getDatabase().setValue(key, value)

        suspend fun getValue(key: String): String = getDatabase().getValue(key)

        @JvmStatic
        suspend fun delete(value: KvEntity) = getDatabase().deleteById(value)

        suspend fun searchValue(key: String): List<KvEntity> = getDatabase().searchValue(key)

        fun closeDatabase() = getDatabase().close()

        // Double-checked lazy creation of the shared instance
        fun getDatabase(): AppDatabase {
            // The volatile field is read once into a local so the fast path takes no lock; inside
            // the lock it is read again so two threads racing here still build only one database.
            val current = instance
            if (null == current) {
                synchronized(AppDatabase::class.java) {
                    // The database is opened with the application context held by
                    // BaseContentProvider, so that context must be set before the first call.
                    return instance ?: buildDatabase(BaseContentProvider.appContext).also { instance = it }
                }
            }
            return current
        }
    }

    abstract fun getKvDao(): KvDao

    /**
     * Clearing the cached instance after closing makes the next getDatabase call open a new
     * database rather than return the closed one.
     */
    override fun close() {
        super.close()
        instance = null
    }

    suspend fun setValue(key: String, value: String): Boolean {
        return try {
            // A matching row is changed in place and updated, giving true when at least one row
            // changed; only when no row matches does the elvis branch insert a new row, with any
            // row id above -1 counted as success.
            getKvDao().findByKey(key)
                ?.apply { this.value = value }
                ?.let {
                    getKvDao().updateEntry(it) > 0
                } ?: (getKvDao().insertEntry(KvEntity(key = key, value = value)) > -1L)
        } catch (e: Exception) {
            Log.e(javaClass.name, e.message.toString())
            false
        }
    }

    suspend fun getValue(key: String): String {
        return try {
            // A missing key, a stored empty string and a failed query all give an empty string, so
            // callers cannot tell them apart.
            getKvDao().findByKey(key)?.value ?: ""
        } catch (e: Exception) {
            Log.e(javaClass.name, e.message.toString())
            ""
        }
    }

    suspend fun deleteById(value: KvEntity) {
        try {
            getKvDao().deleteRecord(value)
        } catch (e: Exception) {
            Log.e(javaClass.name, e.message.toString())
        }
    }

    suspend fun searchValue(key: String): List<KvEntity> {
        return try {
            getKvDao().findAllByKeyLike(key)
        } catch (e: Exception) {
            Log.e(javaClass.name, e.message.toString())
            emptyList()
        }
    }
}
