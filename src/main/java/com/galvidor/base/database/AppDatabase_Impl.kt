/*
 * Supplies the concrete Room database behind AppDatabase: it creates and checks the kv_table
 * schema, tracks changes to that table and hands out a single DAO object. Room calls
 * createOpenDelegate when it opens the file. createAllTables runs on a new database,
 * onValidateSchema compares the existing table with the expected layout, and onOpen starts
 * invalidation tracking. No migrations or auto-migration specs are supplied, so the schema stays
 * at version 1.
 */
package com.galvidor.base.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress(
    "KotlinRedundantDiagnosticSuppress", "MoveLambdaOutsideParentheses", "LocalVariableName"
)
internal class AppDatabase_Impl : AppDatabase() {

    /**
     * Created on the first getKvDao call and reused for the life of this database object.
     */
    private val _kvDao: KvDao by lazy { KVDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The identity hash here must equal the one written into room_master_table below; Room
        // compares the stored value with it on open to detect a schema that does not match.
        val _delegate = object : RoomOpenDelegate(
            version = 1,
            identityHash = "f7440a26c479abf0b3d5dd9a4084a914",
            legacyIdentityHash = "e38b47723312e6a53bca670427dbe5d2",
        ) {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `kv_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first` TEXT NOT NULL, `second` TEXT)",
                )
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                )
                // The fixed id 42 with INSERT OR REPLACE keeps exactly one identity row however
                // often this runs.
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7440a26c479abf0b3d5dd9a4084a914')",
                )
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Only kv_table is dropped; room_master_table is left in place.
                connection.execSQL("DROP TABLE IF EXISTS `kv_table`")
            }

            override fun onCreate(connection: SQLiteConnection) {}

            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {}

            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // Each Column gives name, SQL type, not-null flag, primary-key position, default
                // value and creation source; id is the sole primary-key column at position 1, and
                // second is the only nullable column.
                val _columnsKvTable: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>().apply {
                    put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    put("first", TableInfo.Column("first", "TEXT", true, 0, null, 1))
                    put("second", TableInfo.Column("second", "TEXT", false, 0, null, 1))
                }
                val _foreignKeysKvTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesKvTable: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoKvTable: TableInfo = TableInfo("kv_table", _columnsKvTable, _foreignKeysKvTable, _indicesKvTable)
                // The live layout is read from the open connection and compared as a whole; any
                // difference in columns, foreign keys or indices fails validation, with both
                // layouts in the message.
                val _existingKvTable: TableInfo = read(connection, "kv_table")
                if (!_infoKvTable.equals(_existingKvTable)) {
                    return ValidationResult(false, "kv_table(com.galvidor.base.database.KV).\n" +
                            " Expected:\n" + _infoKvTable + "\n" +
                            " Found:\n" + _existingKvTable)
                }
                return ValidationResult(true, null)
            }
        }
        return _delegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // kv_table is the only observed table, with no shadow or view tables mapped to it.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "kv_table")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        return mapOf(KvDao::class to KVDao_Impl.getRequiredConverters())
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    override fun getKvDao(): KvDao = _kvDao

    override fun clearAllTables() {
        // The false flag means no foreign keys need handling while clearing, which matches the
        // empty foreign-key set in the expected schema.
        super.performClear(false, "kv_table")
    }
}
