/*
 * Data access for kv_table. Three entity adapters hold fixed SQL and bind KvEntity fields to
 * positional parameters. The suspend methods run those adapters, or hand-written queries, on a
 * connection obtained through performSuspending. Writes pass false/true, so they run on a writable
 * connection inside a transaction. Reads pass true/false, so they use a read-only connection with
 * no transaction. Queries look up column indexes by name and map each row back to a KvEntity.
 */
package com.galvidor.base.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class KVDao_Impl(
    private val __db: RoomDatabase,
) : KvDao {
    /**
     * Binding id through nullif(?, 0) stores NULL for an entity with the default id 0, so SQLite
     * assigns a new rowid. A nonzero id that already exists has its row replaced because of OR
     * REPLACE.
     */
    private val __insertAdapterOfKvEntity: EntityInsertAdapter<KvEntity> =
        object : EntityInsertAdapter<KvEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `kv_table` (`id`,`first`,`second`) VALUES (nullif(?, 0),?,?)"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: KvEntity,
            ) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.key)
                // Value is nullable, so NULL must be bound explicitly. The key is non-null and is
                // bound directly.
                val _tmpValue: String? = entity.value
                if (_tmpValue == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpValue)
                }
            }
        }

    private val __deleteAdapterOfKvEntity: EntityDeleteOrUpdateAdapter<KvEntity> =
        object : EntityDeleteOrUpdateAdapter<KvEntity>() {
            // Deletes only by primary key. The key and value of the passed entity are ignored.
            protected override fun createQuery(): String = "DELETE FROM `kv_table` WHERE `id` = ?"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: KvEntity,
            ) {
                statement.bindLong(1, entity.id)
            }
        }

    /**
     * The id is bound twice: parameter 1 rewrites it to the same value and parameter 4 selects the
     * row. An entity whose id is not in the table changes nothing.
     */
    private val __updateAdapterOfKvEntity: EntityDeleteOrUpdateAdapter<KvEntity> =
        object : EntityDeleteOrUpdateAdapter<KvEntity>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `kv_table` SET `id` = ?,`first` = ?,`second` = ? WHERE `id` = ?"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: KvEntity,
            ) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.key)
                val _tmpValue: String? = entity.value
                if (_tmpValue == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpValue)
                }
                statement.bindLong(4, entity.id)
            }
        }

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's id.
     */
    public override suspend fun updateEntry(entity: KvEntity): Int =
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfKvEntity.handle(_connection, entity)
        }

    /**
     * Returns the row id of the stored row, for example the newly assigned id when the entity's id
     * was 0.
     */
    public override suspend fun insertEntry(entity: KvEntity): Long =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfKvEntity.insertAndReturnId(_connection, entity)
        }

    /**
     * The count of deleted rows is discarded, so deleting a missing id passes silently.
     */
    public override suspend fun deleteRecord(entity: KvEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfKvEntity.handle(_connection, entity)
        }

    /**
     * The key is used unchanged as the LIKE pattern, so callers add wildcards themselves; for
     * example, "user%" matches "user_name". SQLite's LIKE ignores ASCII case by default. Returns
     * an empty list when nothing matches.
     */
    public override suspend fun findAllByKeyLike(key: String): List<KvEntity> {
        val _sql: String = "SELECT * FROM kv_table WHERE first LIKE ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // Throws if the result lacks any of these columns.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "first")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "second")
                val _result: MutableList<KvEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: KvEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfKey)
                    val _tmpValue: String?
                    if (_stmt.isNull(_columnIndexOfValue)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(_columnIndexOfValue)
                    }
                    _item =
                        KvEntity(
                            id = _tmpId,
                            key = _tmpKey,
                            value = _tmpValue,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    /**
     * Nothing here makes the key column unique, so several rows may share a key. Ordering by id
     * descending returns the latest one: ids 3 and 7 with key "a" yield id 7. Returns null when no
     * row matches.
     */
    public override suspend fun findByKey(key: String): KvEntity? {
        val _sql: String =
            "SELECT * FROM kv_table WHERE first = ? ORDER BY id DESC LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "first")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "second")
                val _result: KvEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfKey)
                    val _tmpValue: String?
                    if (_stmt.isNull(_columnIndexOfValue)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(_columnIndexOfValue)
                    }
                    _result =
                        KvEntity(
                            id = _tmpId,
                            key = _tmpKey,
                            value = _tmpValue,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty because every column is a Long or String that SQLite stores directly.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
