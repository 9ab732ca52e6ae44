/*
 * A row of kv_table, with key and value stored in columns first and second; id 0 lets the database
 * assign one.
 */
package com.galvidor.base.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "kv_table")
data class KvEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "first")
    val key: String,
    @ColumnInfo(name = "second")
    var value: String?,
) {
    override fun toString() = "KV(id=$id, key=$key, value=$value)"
}
